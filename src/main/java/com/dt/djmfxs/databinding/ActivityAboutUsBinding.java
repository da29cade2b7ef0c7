/*
 * Binds the about-us layout. inflate builds the view tree and passes its root to bind, which finds
 * each required child by id and wraps the included title bar in its own LayoutTitleBarBinding.
 * Only when every lookup succeeds does bind build the holder with final references. The first
 * child not found ends the lookups and raises an exception naming that id, so every field of a
 * returned binding is set.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abountApp2;

  @NonNull
  public final LayoutTitleBarBinding aboutUsInclude;

  @NonNull
  public final TextView settingChannel;

  @NonNull
  public final TextView tvAppTips;

  @NonNull
  public final TextView tvAppVersion;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView abountApp2,
      @NonNull LayoutTitleBarBinding aboutUsInclude,
      @NonNull TextView settingChannel,
      @NonNull TextView tvAppTips,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.abountApp2 = abountApp2;
    this.aboutUsInclude = aboutUsInclude;
    this.settingChannel = settingChannel;
    this.tvAppTips = tvAppTips;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose: inflating with attach true would return the parent, and bind
    // would then search the wrong root. Passing parent still gives the root layout params from
    // that parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block and skips the return. id then still holds the last id tried, so
    // a missing tv_app_tips is reported as R.id.tv_app_tips.
    missingId: {
      id = R.id.abount_app2;
      TextView abountApp2 = ViewBindings.findChildViewById(rootView, id);
      if (abountApp2 == null) {
        break missingId;
      }

      id = R.id.about_us_include;
      View aboutUsInclude = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsInclude == null) {
        break missingId;
      }
      // The include's children are reached through this nested binding rather than as fields here.
      LayoutTitleBarBinding binding_aboutUsInclude = LayoutTitleBarBinding.bind(aboutUsInclude);

      id = R.id.setting_channel;
      TextView settingChannel = ViewBindings.findChildViewById(rootView, id);
      if (settingChannel == null) {
        break missingId;
      }

      id = R.id.tv_app_tips;
      TextView tvAppTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTips == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAboutUsBinding((LinearLayout) rootView, abountApp2, binding_aboutUsInclude, settingChannel, tvAppTips, tvAppVersion);
    }
    // getResourceName turns the numeric id into a readable "package:type/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

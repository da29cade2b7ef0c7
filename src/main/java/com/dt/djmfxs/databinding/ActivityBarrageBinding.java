/*
 * Binds the barrage layout. inflate creates the view tree and then calls bind, which looks up the
 * included title bar and the checkbox image by id. The holder is built only after both lookups
 * succeed. A missing child stops the lookups and throws with the resource name of that id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class ActivityBarrageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding aboutUsInclude;

  @NonNull
  public final ImageView checkboxIcon;

  private ActivityBarrageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding aboutUsInclude,
      @NonNull ImageView checkboxIcon) {
    this.rootView = rootView;
    this.aboutUsInclude = aboutUsInclude;
    this.checkboxIcon = checkboxIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarrageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarrageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached here so that bind receives the inflated root, not the parent; the add below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_barrage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarrageBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the failing id in id down to the error lines after it.
    missingId: {
      id = R.id.about_us_include;
      View aboutUsInclude = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsInclude == null) {
        break missingId;
      }
      // Wraps the include so its own child views are reached through aboutUsInclude.
      LayoutTitleBarBinding binding_aboutUsInclude = LayoutTitleBarBinding.bind(aboutUsInclude);

      id = R.id.checkbox_icon;
      ImageView checkboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIcon == null) {
        break missingId;
      }

      // Succeeds only when the root really is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityBarrageBinding((LinearLayout) rootView, binding_aboutUsInclude, checkboxIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

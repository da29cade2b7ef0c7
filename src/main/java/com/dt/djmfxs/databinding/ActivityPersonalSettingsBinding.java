/*
 * Binds the personal settings screen, which holds the most children in these bindings: an avatar
 * image, three row layouts, an included title bar and seven text views. inflate creates the tree
 * and passes its root to bind. bind finds every child by id in a fixed order and wraps the include
 * in its own binding. Only after all twelve lookups succeed does it build the holder, so each
 * public field is non-null. The first lookup that fails skips the constructor and throws, naming
 * that id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class ActivityPersonalSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUserAvatar;

  /**
   * Declared as LinearLayout: if a view with this id had another type, the assignment in bind
   * would throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout llBarrage;

  @NonNull
  public final LinearLayout llCancelNumber;

  @NonNull
  public final LinearLayout llReco;

  @NonNull
  public final LayoutTitleBarBinding settingBackInclude;

  @NonNull
  public final TextView textConsumerService;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView txtAboutUs;

  @NonNull
  public final TextView txtPolicy;

  @NonNull
  public final TextView txtProtocol;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserNickName;

  /**
   * Private, so a binding can only come from bind, after every lookup has passed.
   */
  private ActivityPersonalSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgUserAvatar,
      @NonNull LinearLayout llBarrage,
      @NonNull LinearLayout llCancelNumber,
      @NonNull LinearLayout llReco,
      @NonNull LayoutTitleBarBinding settingBackInclude,
      @NonNull TextView textConsumerService,
      @NonNull TextView tvLogout,
      @NonNull TextView txtAboutUs,
      @NonNull TextView txtPolicy,
      @NonNull TextView txtProtocol,
      @NonNull TextView txtUserId,
      @NonNull TextView txtUserNickName) {
    this.rootView = rootView;
    this.imgUserAvatar = imgUserAvatar;
    this.llBarrage = llBarrage;
    this.llCancelNumber = llCancelNumber;
    this.llReco = llReco;
    this.settingBackInclude = settingBackInclude;
    this.textConsumerService = textConsumerService;
    this.tvLogout = tvLogout;
    this.txtAboutUs = txtAboutUs;
    this.txtPolicy = txtPolicy;
    this.txtProtocol = txtProtocol;
    this.txtUserId = txtUserId;
    this.txtUserNickName = txtUserNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root, not the parent, reaches bind. Passing parent still
    // lets the root take its layout params.
    View root = inflater.inflate(R.layout.activity_personal_settings, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. id holds the last id
    // assigned, so a missing tv_logout is reported by its own name, not by an earlier one.
    missingId: {
      // The order of these lookups decides which missing id is reported when several are absent:
      // the earliest one in this order wins.
      id = R.id.img_user_avatar;
      ImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_barrage;
      LinearLayout llBarrage = ViewBindings.findChildViewById(rootView, id);
      if (llBarrage == null) {
        break missingId;
      }

      id = R.id.ll_cancel_number;
      LinearLayout llCancelNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCancelNumber == null) {
        break missingId;
      }

      id = R.id.ll_reco;
      LinearLayout llReco = ViewBindings.findChildViewById(rootView, id);
      if (llReco == null) {
        break missingId;
      }

      id = R.id.setting_back_include;
      View settingBackInclude = ViewBindings.findChildViewById(rootView, id);
      if (settingBackInclude == null) {
        break missingId;
      }
      // The title bar include is found like any other child, then wrapped so its own views are
      // reached through settingBackInclude.
      LayoutTitleBarBinding binding_settingBackInclude = LayoutTitleBarBinding.bind(settingBackInclude);

      id = R.id.text_consumer_service;
      TextView textConsumerService = ViewBindings.findChildViewById(rootView, id);
      if (textConsumerService == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.txt_about_us;
      TextView txtAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutUs == null) {
        break missingId;
      }

      id = R.id.txt_policy;
      TextView txtPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicy == null) {
        break missingId;
      }

      id = R.id.txt_protocol;
      TextView txtProtocol = ViewBindings.findChildViewById(rootView, id);
      if (txtProtocol == null) {
        break missingId;
      }

      id = R.id.txt_user_id;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txt_user_nick_name;
      TextView txtUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNickName == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a LinearLayout; any other type
      // throws ClassCastException.
      return new ActivityPersonalSettingsBinding((LinearLayout) rootView, imgUserAvatar, llBarrage, llCancelNumber, llReco, binding_settingBackInclude, textConsumerService, tvLogout, txtAboutUs, txtPolicy, txtProtocol, txtUserId, txtUserNickName);
    }
    // Reached only through a break. The resource name of the failing id makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_show_left_and_right_btn layout: inflate builds the view tree from the layout
 * resource and passes its root to bind, which finds four TextViews and one ImageView by id under
 * the RelativeLayout root. All five must be present, and a missing one makes bind throw with its
 * id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class DialogShowLeftAndRightBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  /**
   * Private, so instances come only from bind with every view already found.
   */
  private DialogShowLeftAndRightBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull TextView contentText,
      @NonNull TextView desc, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.contentText = contentText;
    this.desc = desc;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned rather than parent; a non-null
    // parent still supplies its layout params, and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_show_left_and_right_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowLeftAndRightBtnBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogShowLeftAndRightBtnBinding((RelativeLayout) rootView, btnLeft, btnRight,
          contentText, desc, icon);
    }
    // For example, if desc is absent, bind stops after the fourth lookup, icon is never searched,
    // and the message ends with desc's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_notice_content_dialog layout: inflate builds the tree, and bind finds the
 * dialogExist and tvNotice TextViews under the RelativeLayout root, throwing with the id of the
 * first one it cannot find.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class DialogNoticeContentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogExist;

  @NonNull
  public final TextView tvNotice;

  private DialogNoticeContentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogExist, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.dialogExist = dialogExist;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_width and layout_height on the XML root are not turned
    // into layout params until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_notice_content_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeContentDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding the id just tried; if dialog_exist is
    // missing, tv_notice is never searched and the message names dialog_exist.
    missingId: {
      id = R.id.dialog_exist;
      TextView dialogExist = ViewBindings.findChildViewById(rootView, id);
      if (dialogExist == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogNoticeContentDialogBinding((RelativeLayout) rootView, dialogExist, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

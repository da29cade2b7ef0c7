/*
 * Binds the dialog_open_info_protected_layout layout: inflate builds the tree and bind finds the
 * dialogCancel, dialogDescription9 and dialogOk TextViews under the RelativeLayout root, returning
 * a binding only when all three are present.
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

public final class DialogOpenInfoProtectedLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogDescription9;

  @NonNull
  public final TextView dialogOk;

  private DialogOpenInfoProtectedLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogDescription9,
      @NonNull TextView dialogOk) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogDescription9 = dialogDescription9;
    this.dialogOk = dialogOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_width and layout_height on the XML root are not applied
    // until the root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_open_info_protected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenInfoProtectedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null breaks out with id naming that view.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_description9;
      TextView dialogDescription9 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription9 == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      TextView dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      return new DialogOpenInfoProtectedLayoutBinding((RelativeLayout) rootView, dialogCancel,
          dialogDescription9, dialogOk);
    }
    // For example, if only dialog_ok is absent, id holds R.id.dialog_ok and the message ends with
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_no_net layout, finding one TextView, hbBalanceBottom, under the RelativeLayout
 * root; inflate builds the tree and bind throws if that id is absent.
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

public final class DialogNoNetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hbBalanceBottom;

  private DialogNoNetBinding(@NonNull RelativeLayout rootView, @NonNull TextView hbBalanceBottom) {
    this.rootView = rootView;
    this.hbBalanceBottom = hbBalanceBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back instead of parent; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hb_balance_bottom;
      TextView hbBalanceBottom = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogNoNetBinding((RelativeLayout) rootView, hbBalanceBottom);
    }
    // hb_balance_bottom is the only lookup, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

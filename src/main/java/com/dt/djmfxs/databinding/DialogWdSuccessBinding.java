/*
 * Inflates the dialog_wd_success layout, or wraps an already inflated one, and holds typed
 * references to its RelativeLayout root and four TextViews. Both inflate overloads finish in bind,
 * which finds each child by id and either builds the immutable binding or throws.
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

public final class DialogWdSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeIv;

  @NonNull
  public final TextView hbBalance;

  @NonNull
  public final TextView hbBalanceBottom;

  @NonNull
  public final TextView hbReceiveTv;

  private DialogWdSuccessBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeIv,
      @NonNull TextView hbBalance, @NonNull TextView hbBalanceBottom,
      @NonNull TextView hbReceiveTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.hbBalance = hbBalance;
    this.hbBalanceBottom = hbBalanceBottom;
    this.hbReceiveTv = hbReceiveTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWdSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the root comes back detached and the caller
    // must add it to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWdSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself is never told to attach. Here parent only lends layout parameters, and
    // attaching happens in the next step, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.dialog_wd_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWdSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, with close_iv found but hb_balance absent, the exception names hb_balance.
    missingId: {
      id = R.id.close_iv;
      TextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.hb_balance;
      TextView hbBalance = ViewBindings.findChildViewById(rootView, id);
      if (hbBalance == null) {
        break missingId;
      }

      id = R.id.hb_balance_bottom;
      TextView hbBalanceBottom = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceBottom == null) {
        break missingId;
      }

      id = R.id.hb_receive_tv;
      TextView hbReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (hbReceiveTv == null) {
        break missingId;
      }

      return new DialogWdSuccessBinding((RelativeLayout) rootView, closeIv, hbBalance,
          hbBalanceBottom, hbReceiveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

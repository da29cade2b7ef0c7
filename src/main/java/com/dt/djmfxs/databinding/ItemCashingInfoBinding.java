/*
 * Inflates the item_cashing_info layout and binds its LinearLayout root to two TextViews,
 * cashRatioTv and cashStateTv, failing with an exception that names the id if either is absent.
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

public final class ItemCashingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashRatioTv;

  @NonNull
  public final TextView cashStateTv;

  private ItemCashingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cashRatioTv,
      @NonNull TextView cashStateTv) {
    this.rootView = rootView;
    this.cashRatioTv = cashRatioTv;
    this.cashStateTv = cashStateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout
    // parameters. Passing a parent through the three-argument form, with attach set to false,
    // keeps those parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cashing_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashingInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cash_ratio_tv is checked first, so if both TextViews are absent, the message names
      // cash_ratio_tv.
      id = R.id.cash_ratio_tv;
      TextView cashRatioTv = ViewBindings.findChildViewById(rootView, id);
      if (cashRatioTv == null) {
        break missingId;
      }

      id = R.id.cash_state_tv;
      TextView cashStateTv = ViewBindings.findChildViewById(rootView, id);
      if (cashStateTv == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element is one. The lookups above say
      // nothing about the root's own type.
      return new ItemCashingInfoBinding((LinearLayout) rootView, cashRatioTv, cashStateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

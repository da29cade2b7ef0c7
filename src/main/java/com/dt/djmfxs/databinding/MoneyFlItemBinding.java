/*
 * Inflates the money_fl_item layout and binds its RelativeLayout root to five children: three
 * TextViews, a LinearLayout and a LottieAnimationView. bind looks them up in declaration order and
 * throws a NullPointerException naming the first id it cannot find, so an instance only exists
 * with all five present.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dt.djmfxs.R;

public final class MoneyFlItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView flItemTimeTv;

  /**
   * Typed as LottieAnimationView, so the layout's money_fl_item_icon must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView moneyFlItemIcon;

  /**
   * moneyFlItemLl is a LinearLayout inside the root. Its own children are not bound here and need
   * separate lookups.
   */
  @NonNull
  public final LinearLayout moneyFlItemLl;

  @NonNull
  public final TextView moneyFlItemReceive;

  @NonNull
  public final TextView moneyFlItemTv;

  private MoneyFlItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView flItemTimeTv,
      @NonNull LottieAnimationView moneyFlItemIcon, @NonNull LinearLayout moneyFlItemLl,
      @NonNull TextView moneyFlItemReceive, @NonNull TextView moneyFlItemTv) {
    this.rootView = rootView;
    this.flItemTimeTv = flItemTimeTv;
    this.moneyFlItemIcon = moneyFlItemIcon;
    this.moneyFlItemLl = moneyFlItemLl;
    this.moneyFlItemReceive = moneyFlItemReceive;
    this.moneyFlItemTv = moneyFlItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyFlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyFlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The root is added to parent by hand below, and only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.money_fl_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyFlItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_item_time_tv;
      TextView flItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (flItemTimeTv == null) {
        break missingId;
      }

      id = R.id.money_fl_item_icon;
      // A view with this id but of another class throws ClassCastException at the assignment,
      // which does not go through the missing-id message.
      LottieAnimationView moneyFlItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlItemIcon == null) {
        break missingId;
      }

      id = R.id.money_fl_item_ll;
      LinearLayout moneyFlItemLl = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlItemLl == null) {
        break missingId;
      }

      id = R.id.money_fl_item_receive;
      TextView moneyFlItemReceive = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlItemReceive == null) {
        break missingId;
      }

      // Example: if the first four ids resolve and money_fl_item_tv does not, id ends as
      // R.id.money_fl_item_tv and the message names it.
      id = R.id.money_fl_item_tv;
      TextView moneyFlItemTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyFlItemTv == null) {
        break missingId;
      }

      return new MoneyFlItemBinding((RelativeLayout) rootView, flItemTimeTv, moneyFlItemIcon,
          moneyFlItemLl, moneyFlItemReceive, moneyFlItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

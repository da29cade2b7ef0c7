/*
 * Holds typed references to nine views of the dialog_base_center_hb layout plus its RelativeLayout
 * root. inflate turns the layout resource into a view tree and hands the root to bind, which looks
 * up each view by id in a fixed order and builds the binding only once all nine are found. The
 * fields are final, so a binding keeps pointing at the views it found at bind time.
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

public final class DialogBaseCenterHbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerTitle;

  @NonNull
  public final TextView closeIv;

  @NonNull
  public final TextView hbBalance;

  @NonNull
  public final RelativeLayout hbBalanceBottom;

  @NonNull
  public final TextView hbBalanceBottomTv;

  @NonNull
  public final ImageView hbBalanceBottomVideo;

  @NonNull
  public final TextView hbBalanceMax;

  @NonNull
  public final ImageView hbIv;

  @NonNull
  public final TextView hbReceiveTv;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every argument.
   */
  private DialogBaseCenterHbBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerTitle,
      @NonNull TextView closeIv, @NonNull TextView hbBalance,
      @NonNull RelativeLayout hbBalanceBottom, @NonNull TextView hbBalanceBottomTv,
      @NonNull ImageView hbBalanceBottomVideo, @NonNull TextView hbBalanceMax,
      @NonNull ImageView hbIv, @NonNull TextView hbReceiveTv) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.closeIv = closeIv;
    this.hbBalance = hbBalance;
    this.hbBalanceBottom = hbBalanceBottom;
    this.hbBalanceBottomTv = hbBalanceBottomTv;
    this.hbBalanceBottomVideo = hbBalanceBottomVideo;
    this.hbBalanceMax = hbBalanceMax;
    this.hbIv = hbIv;
    this.hbReceiveTv = hbReceiveTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseCenterHbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_width and layout_height set on the XML root are not
    // turned into layout params until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseCenterHbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root instead of
    // parent; the manual addView below attaches it, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_base_center_hb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseCenterHbBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return and reaching the exception below.
    missingId: {
      id = R.id.center_title;
      // findChildViewById searches the views under rootView and not rootView itself, and returns
      // null when the id is not found.
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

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
      RelativeLayout hbBalanceBottom = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceBottom == null) {
        break missingId;
      }

      id = R.id.hb_balance_bottom_tv;
      TextView hbBalanceBottomTv = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceBottomTv == null) {
        break missingId;
      }

      id = R.id.hb_balance_bottom_video;
      ImageView hbBalanceBottomVideo = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceBottomVideo == null) {
        break missingId;
      }

      id = R.id.hb_balance_max;
      TextView hbBalanceMax = ViewBindings.findChildViewById(rootView, id);
      if (hbBalanceMax == null) {
        break missingId;
      }

      id = R.id.hb_iv;
      ImageView hbIv = ViewBindings.findChildViewById(rootView, id);
      if (hbIv == null) {
        break missingId;
      }

      id = R.id.hb_receive_tv;
      TextView hbReceiveTv = ViewBindings.findChildViewById(rootView, id);
      if (hbReceiveTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new DialogBaseCenterHbBinding((RelativeLayout) rootView, centerTitle, closeIv,
          hbBalance, hbBalanceBottom, hbBalanceBottomTv, hbBalanceBottomVideo, hbBalanceMax, hbIv,
          hbReceiveTv);
    }
    // For example, if every view before hb_iv is found but hb_iv is absent, id holds R.id.hb_iv,
    // hb_receive_tv is never searched, and the message ends with hb_iv's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

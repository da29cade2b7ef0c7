/*
 * Holds typed references to eight views of the dialog_sign_detail layout, among them a
 * LinearLayout, an ImageView and a RecyclerView, plus the RelativeLayout root. inflate builds the
 * tree from the layout resource and hands the root to bind, which finds each view by id in a fixed
 * order. bind returns a binding only when every lookup succeeds and otherwise throws with the
 * first missing id, so no field is ever null.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class DialogSignDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView closeIv;

  @NonNull
  public final LinearLayout moneySignNotice;

  @NonNull
  public final ImageView moneySignNoticeIv;

  @NonNull
  public final TextView moneySignNoticeTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView signDetailBottom;

  @NonNull
  public final TextView signDetailDate;

  @NonNull
  public final TextView signDetailToTv;

  /**
   * Private, so every instance is built by bind from views it has already found.
   */
  private DialogSignDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView closeIv,
      @NonNull LinearLayout moneySignNotice, @NonNull ImageView moneySignNoticeIv,
      @NonNull TextView moneySignNoticeTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView signDetailBottom, @NonNull TextView signDetailDate,
      @NonNull TextView signDetailToTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.moneySignNotice = moneySignNotice;
    this.moneySignNoticeIv = moneySignNoticeIv;
    this.moneySignNoticeTv = moneySignNoticeTv;
    this.recyclerView = recyclerView;
    this.signDetailBottom = signDetailBottom;
    this.signDetailDate = signDetailDate;
    this.signDetailToTv = signDetailToTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_width and layout_height on the XML root are not turned
    // into layout params until the root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; attaching is
    // done by hand below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id holding the id just tried, so the
    // exception below names the first missing view.
    missingId: {
      id = R.id.close_iv;
      TextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.money_sign_notice;
      // Each lookup searches the whole subtree under rootView, so moneySignNoticeIv and
      // moneySignNoticeTv are found by id whether or not they sit inside moneySignNotice.
      LinearLayout moneySignNotice = ViewBindings.findChildViewById(rootView, id);
      if (moneySignNotice == null) {
        break missingId;
      }

      id = R.id.money_sign_notice_iv;
      ImageView moneySignNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (moneySignNoticeIv == null) {
        break missingId;
      }

      id = R.id.money_sign_notice_tv;
      TextView moneySignNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (moneySignNoticeTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sign_detail_bottom;
      TextView signDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (signDetailBottom == null) {
        break missingId;
      }

      id = R.id.sign_detail_date;
      TextView signDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (signDetailDate == null) {
        break missingId;
      }

      id = R.id.sign_detail_to_tv;
      TextView signDetailToTv = ViewBindings.findChildViewById(rootView, id);
      if (signDetailToTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogSignDetailBinding((RelativeLayout) rootView, closeIv, moneySignNotice,
          moneySignNoticeIv, moneySignNoticeTv, recyclerView, signDetailBottom, signDetailDate,
          signDetailToTv);
    }
    // For example, if recycler_view is absent, bind stops after the fifth lookup, the last three
    // ids are never searched, and the message ends with recycler_view's full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

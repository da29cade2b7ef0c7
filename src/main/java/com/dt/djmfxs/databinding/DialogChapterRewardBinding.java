/*
 * Holds typed references to nine views of the dialog_chapter_reward layout, including a
 * FrameLayout and a BarrageView, plus its RelativeLayout root. inflate builds the tree from the
 * layout resource and hands the root to bind, which finds each view by id in a fixed order and
 * returns a binding only when all are present. Any absent id stops bind with an exception naming
 * that id, so a binding never holds a null field.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalnora.pack.widget.BarrageView;
import com.dt.djmfxs.R;

public final class DialogChapterRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final BarrageView barrageView;

  @NonNull
  public final TextView chapterRewardBot1;

  @NonNull
  public final TextView chapterRewardBot2;

  @NonNull
  public final TextView chapterRewardTopLl;

  @NonNull
  public final TextView hbBalance;

  @NonNull
  public final TextView receiveIv;

  @NonNull
  public final TextView rewaredOnlyTv;

  /**
   * Private, so every instance is built by bind with nine found views.
   */
  private DialogChapterRewardBinding(@NonNull RelativeLayout rootView, @NonNull TextView balanceTv,
      @NonNull FrameLayout bannerFrame, @NonNull BarrageView barrageView,
      @NonNull TextView chapterRewardBot1, @NonNull TextView chapterRewardBot2,
      @NonNull TextView chapterRewardTopLl, @NonNull TextView hbBalance,
      @NonNull TextView receiveIv, @NonNull TextView rewaredOnlyTv) {
    this.rootView = rootView;
    this.balanceTv = balanceTv;
    this.bannerFrame = bannerFrame;
    this.barrageView = barrageView;
    this.chapterRewardBot1 = chapterRewardBot1;
    this.chapterRewardBot2 = chapterRewardBot2;
    this.chapterRewardTopLl = chapterRewardTopLl;
    this.hbBalance = hbBalance;
    this.receiveIv = receiveIv;
    this.rewaredOnlyTv = rewaredOnlyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than parent; attaching is
    // then done by hand below, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chapter_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterRewardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return and reaching the exception below.
    missingId: {
      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.banner_frame;
      FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.barrage_view;
      // findChildViewById returns its result unchecked, so a view with this id that is not a
      // BarrageView fails with ClassCastException at this assignment rather than returning null.
      BarrageView barrageView = ViewBindings.findChildViewById(rootView, id);
      if (barrageView == null) {
        break missingId;
      }

      id = R.id.chapter_reward_bot1;
      TextView chapterRewardBot1 = ViewBindings.findChildViewById(rootView, id);
      if (chapterRewardBot1 == null) {
        break missingId;
      }

      id = R.id.chapter_reward_bot2;
      TextView chapterRewardBot2 = ViewBindings.findChildViewById(rootView, id);
      if (chapterRewardBot2 == null) {
        break missingId;
      }

      id = R.id.chapter_reward_top_ll;
      TextView chapterRewardTopLl = ViewBindings.findChildViewById(rootView, id);
      if (chapterRewardTopLl == null) {
        break missingId;
      }

      id = R.id.hb_balance;
      TextView hbBalance = ViewBindings.findChildViewById(rootView, id);
      if (hbBalance == null) {
        break missingId;
      }

      id = R.id.receive_iv;
      TextView receiveIv = ViewBindings.findChildViewById(rootView, id);
      if (receiveIv == null) {
        break missingId;
      }

      id = R.id.rewared_only_tv;
      TextView rewaredOnlyTv = ViewBindings.findChildViewById(rootView, id);
      if (rewaredOnlyTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new DialogChapterRewardBinding((RelativeLayout) rootView, balanceTv, bannerFrame,
          barrageView, chapterRewardBot1, chapterRewardBot2, chapterRewardTopLl, hbBalance,
          receiveIv, rewaredOnlyTv);
    }
    // For example, if banner_frame is absent, bind stops after the second lookup, id holds
    // R.id.banner_frame, and the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

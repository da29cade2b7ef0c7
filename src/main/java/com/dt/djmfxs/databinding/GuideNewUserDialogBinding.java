/*
 * Inflates the guide_new_user_dialog layout and binds its RelativeLayout root to eight children
 * found by id, among them a LottieAnimationView from the Lottie library and a nested
 * RelativeLayout. bind searches the ids in declaration order and throws on the first one absent,
 * so every public field is non-null once an instance exists.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dt.djmfxs.R;

public final class GuideNewUserDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerView;

  @NonNull
  public final TextView clickReceive;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView lotteryView1;

  @NonNull
  public final LottieAnimationView lotteryView2;

  @NonNull
  public final ImageView lotteryView3;

  /**
   * moneyRl is a RelativeLayout inside the root and is separate from rootView, which the class
   * keeps private and exposes only through getRoot.
   */
  @NonNull
  public final RelativeLayout moneyRl;

  @NonNull
  public final TextView moneyTv;

  /**
   * Parameter order follows the lookup order in bind. Because the lottery views have mixed types,
   * swapping lotteryView1 and lotteryView2 fails to compile, but swapping the two ImageViews,
   * lotteryView1 and lotteryView3, would not.
   */
  private GuideNewUserDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerView,
      @NonNull TextView clickReceive, @NonNull ImageView ivGuide, @NonNull ImageView lotteryView1,
      @NonNull LottieAnimationView lotteryView2, @NonNull ImageView lotteryView3,
      @NonNull RelativeLayout moneyRl, @NonNull TextView moneyTv) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.clickReceive = clickReceive;
    this.ivGuide = ivGuide;
    this.lotteryView1 = lotteryView1;
    this.lotteryView2 = lotteryView2;
    this.lotteryView3 = lotteryView3;
    this.moneyRl = moneyRl;
    this.moneyTv = moneyTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideNewUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With a non-null parent, the root gets layout parameters from it,
    // and adding to parent happens only in the next step.
    View root = inflater.inflate(R.layout.guide_new_user_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideNewUserDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.center_view;
      TextView centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.click_receive;
      TextView clickReceive = ViewBindings.findChildViewById(rootView, id);
      if (clickReceive == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.lottery_view1;
      ImageView lotteryView1 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryView1 == null) {
        break missingId;
      }

      id = R.id.lottery_view2;
      // A view with lottery_view2 that is not a LottieAnimationView throws ClassCastException at
      // this assignment rather than reporting a missing id.
      LottieAnimationView lotteryView2 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryView2 == null) {
        break missingId;
      }

      id = R.id.lottery_view3;
      ImageView lotteryView3 = ViewBindings.findChildViewById(rootView, id);
      if (lotteryView3 == null) {
        break missingId;
      }

      id = R.id.money_rl;
      RelativeLayout moneyRl = ViewBindings.findChildViewById(rootView, id);
      if (moneyRl == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new GuideNewUserDialogBinding((RelativeLayout) rootView, centerView, clickReceive,
          ivGuide, lotteryView1, lotteryView2, lotteryView3, moneyRl, moneyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

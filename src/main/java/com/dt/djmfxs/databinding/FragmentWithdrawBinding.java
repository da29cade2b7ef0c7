/*
 * Inflates the fragment_withdraw layout and binds its ScrollView root to nineteen child views: one
 * RecyclerView, one plain View, one ImageView, fourteen TextViews and two ProgressBars. bind looks
 * the nineteen ids up one after another in the order the fields are declared and stops at the
 * first absent one, so a binding exists only when all of them were found. Callers reach bind
 * through either inflate overload, or directly with a root they inflated themselves.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class FragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView gridCashing;

  /**
   * Typed as plain View, so any view class carrying hand_guide satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View handGuide;

  @NonNull
  public final ImageView imgUserAvatar;

  @NonNull
  public final TextView noticeDesc;

  @NonNull
  public final TextView tipsDesc;

  @NonNull
  public final TextView tipsDesc2;

  @NonNull
  public final TextView tvCashing;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgress2;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtUserLevel;

  @NonNull
  public final TextView txtUserNickName;

  @NonNull
  public final TextView withdrawBalanceTopTv;

  @NonNull
  public final TextView withdrawBalanceTv;

  @NonNull
  public final ProgressBar withdrawProgress;

  @NonNull
  public final ProgressBar withdrawProgress2;

  @NonNull
  public final TextView withdrawRecord;

  @NonNull
  public final TextView withdrawSet;

  @NonNull
  public final TextView withdrawWxTv;

  /**
   * Arguments are positional and many share the TextView type, so swapping two of them at the call
   * site still compiles but binds fields to the wrong views.
   */
  private FragmentWithdrawBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView gridCashing,
      @NonNull View handGuide,
      @NonNull ImageView imgUserAvatar,
      @NonNull TextView noticeDesc,
      @NonNull TextView tipsDesc,
      @NonNull TextView tipsDesc2,
      @NonNull TextView tvCashing,
      @NonNull TextView tvProgress,
      @NonNull TextView tvProgress2,
      @NonNull TextView txtUserId,
      @NonNull TextView txtUserLevel,
      @NonNull TextView txtUserNickName,
      @NonNull TextView withdrawBalanceTopTv,
      @NonNull TextView withdrawBalanceTv,
      @NonNull ProgressBar withdrawProgress,
      @NonNull ProgressBar withdrawProgress2,
      @NonNull TextView withdrawRecord,
      @NonNull TextView withdrawSet,
      @NonNull TextView withdrawWxTv) {
    this.rootView = rootView;
    this.gridCashing = gridCashing;
    this.handGuide = handGuide;
    this.imgUserAvatar = imgUserAvatar;
    this.noticeDesc = noticeDesc;
    this.tipsDesc = tipsDesc;
    this.tipsDesc2 = tipsDesc2;
    this.tvCashing = tvCashing;
    this.tvProgress = tvProgress;
    this.tvProgress2 = tvProgress2;
    this.txtUserId = txtUserId;
    this.txtUserLevel = txtUserLevel;
    this.txtUserNickName = txtUserNickName;
    this.withdrawBalanceTopTv = withdrawBalanceTopTv;
    this.withdrawBalanceTv = withdrawBalanceTv;
    this.withdrawProgress = withdrawProgress;
    this.withdrawProgress2 = withdrawProgress2;
    this.withdrawRecord = withdrawRecord;
    this.withdrawSet = withdrawSet;
    this.withdrawWxTv = withdrawWxTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the root typed as ScrollView, narrower than the View declared by ViewBinding, so
    // callers can use scroll methods without casting.
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the returned root is detached and
    // carries no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true, because the add is done
    // below. parent is still passed so the root's layout attributes are resolved against it.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup. Each step writes id first, so
    // after a break, id still holds the lookup that failed.
    missingId: {
      id = R.id.grid_cashing;
      RecyclerView gridCashing = ViewBindings.findChildViewById(rootView, id);
      if (gridCashing == null) {
        break missingId;
      }

      id = R.id.hand_guide;
      // A View target accepts whatever view has this id, so only absence, not type, can fail this
      // step.
      View handGuide = ViewBindings.findChildViewById(rootView, id);
      if (handGuide == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      // For typed targets, a view found under the id but of another class throws
      // ClassCastException at the assignment instead of reaching the missing-id path.
      ImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.notice_desc;
      TextView noticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (noticeDesc == null) {
        break missingId;
      }

      id = R.id.tips_desc;
      TextView tipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tipsDesc == null) {
        break missingId;
      }

      id = R.id.tips_desc2;
      TextView tipsDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tipsDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_cashing;
      TextView tvCashing = ViewBindings.findChildViewById(rootView, id);
      if (tvCashing == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress2;
      TextView tvProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress2 == null) {
        break missingId;
      }

      id = R.id.txt_user_id;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txt_user_level;
      TextView txtUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtUserLevel == null) {
        break missingId;
      }

      id = R.id.txt_user_nick_name;
      TextView txtUserNickName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNickName == null) {
        break missingId;
      }

      // Example: if every lookup above succeeds and withdraw_balance_top_tv is absent, the break
      // leaves id set to R.id.withdraw_balance_top_tv, and the later ids are never searched.
      id = R.id.withdraw_balance_top_tv;
      TextView withdrawBalanceTopTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBalanceTopTv == null) {
        break missingId;
      }

      id = R.id.withdraw_balance_tv;
      TextView withdrawBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBalanceTv == null) {
        break missingId;
      }

      id = R.id.withdraw_progress;
      ProgressBar withdrawProgress = ViewBindings.findChildViewById(rootView, id);
      if (withdrawProgress == null) {
        break missingId;
      }

      id = R.id.withdraw_progress2;
      ProgressBar withdrawProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (withdrawProgress2 == null) {
        break missingId;
      }

      id = R.id.withdraw_record;
      TextView withdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRecord == null) {
        break missingId;
      }

      id = R.id.withdraw_set;
      TextView withdrawSet = ViewBindings.findChildViewById(rootView, id);
      if (withdrawSet == null) {
        break missingId;
      }

      id = R.id.withdraw_wx_tv;
      TextView withdrawWxTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawWxTv == null) {
        break missingId;
      }

      // The root cast requires fragment_withdraw to have a ScrollView at its top. Any other root
      // class throws ClassCastException, even when all children were found.
      return new FragmentWithdrawBinding((ScrollView) rootView, gridCashing, handGuide, imgUserAvatar, noticeDesc, tipsDesc, tipsDesc2, tvCashing, tvProgress, tvProgress2, txtUserId, txtUserLevel, txtUserNickName, withdrawBalanceTopTv, withdrawBalanceTv, withdrawProgress, withdrawProgress2, withdrawRecord, withdrawSet, withdrawWxTv);
    }
    // getResourceName maps the saved id back to its resource name, which the message appends after
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

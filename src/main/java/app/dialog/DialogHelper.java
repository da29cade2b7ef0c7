/*
 * Builds and shows the app's modal dialogs, plus one center toast and one popup menu, all through
 * static methods. Each dialog inflates a view binding into a BaseDialog with the same theme
 * resource, and most stretch the window to match the parent. Each button is wired to a small
 * public static handler that usually dismisses first and then reports to an OnConfirmCallback,
 * OnCancelCallback or ResultCallback. Sign-in state is shared in static fields: updateSignState
 * must run before refreshCountdownText reads nextSignInfo and signClaimable. The reward flows play
 * an ad or send a plain POST, parse a JSON reply whose code 1 means success, and update the
 * account balances before calling back.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.dialog.BaseDialog;
import com.dalnora.pack.entity.ChapterRewardEntry;
import com.dalnora.pack.fragment.bookcity.ReadCleanActivity;
import com.dalnora.pack.fragment.bookcity.ReadRecordActivity;
import com.dalnora.pack.fragment.money.MoneyFragment;
import com.dalnora.pack.fragment.money.adapter.MoneySignAdapter;
import com.dalnora.pack.fragment.money.adapter.SignDetailAdapter;
import com.dalnora.pack.fragment.money.entry.MoneyEntry;
import com.dalnora.pack.fragment.money.entry.SignDetailEntry;
import com.dalnora.pack.fragment.withdraw.adapter.MlDetailAdapter;
import com.dalnora.pack.message.LottieRedMessageEvent;
import com.dalnora.pack.utils.GridSpacingItemDecoration;
import com.dalnora.pack.utils.AgreementUrls;
import com.dalnora.pack.utils.SignInStatusUtil;
import com.dalnora.pack.utils.WxApiHelper;
import com.dalnora.pack.utils.DensityUtils;
import com.dalnora.pack.utils.RewardApiUtil;
import com.dalnora.pack.utils.AnimViewUtils;
import com.dalnora.pack.utils.TaskConfigHelper;
import com.dalnora.pack.web.WebViewActivity;
import com.dalnora.pack.web.X5WebViewActivity;
import com.dt.djmfxs.databinding.CenterToastBinding;
import com.dt.djmfxs.databinding.DialogBanBinding;
import com.dt.djmfxs.databinding.DialogBaseCenterHbBinding;
import com.dt.djmfxs.databinding.DialogBookBriefBinding;
import com.dt.djmfxs.databinding.DialogChapterListBinding;
import com.dt.djmfxs.databinding.DialogChapterRewardBinding;
import com.dt.djmfxs.databinding.DialogCleanBookBinding;
import com.dt.djmfxs.databinding.DialogNoNetBinding;
import com.dt.djmfxs.databinding.DialogNoticeContentDialogBinding;
import com.dt.djmfxs.databinding.DialogOpenInfoProtectedLayoutBinding;
import com.dt.djmfxs.databinding.DialogShowLeftAndRightBtnBinding;
import com.dt.djmfxs.databinding.DialogSignDetailBinding;
import com.dt.djmfxs.databinding.DialogWdSuccessBinding;
import com.dt.djmfxs.databinding.GuideNewUserDialogBinding;
import com.dt.djmfxs.databinding.WxLoginCheckDialogBinding;
import com.dt.djmfxs.databinding.WxLoginDialogBinding;
import com.liquid.union.sdk.UnionBannerAd;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.account.UserAccountManager;

import app.ad.AdManager;

import app.config.FileProviderConfig;
import app.config.RemoteConfig;

import tip.TipDialogHelper;

import stats.EventTracker;

import org.greenrobot.eventbus.EventBus;

import bridge.ResultCallback;

import common.AppContextHolder;
import common.AppRuntime;
import common.CalendarUtils;
import common.ClickUtils;
import common.Logger;
import common.SpHelper;
import common.ToastUtils;

/**
 * Holds only static members and is never instantiated. Every method touches views, dialogs or
 * toasts, so calls belong on the Android UI thread.
 */
public class DialogHelper {
    /**
     * Written only by updateSignState. It is reset to false on each pass and becomes true only
     * when no entry has status 4 and at least one entry has status 2, so it is always false while
     * nextSignInfo is non-null.
     */
    public static boolean signClaimable;
    /**
     * Holds the one center toast created by showCenterToast. Each call cancels and replaces it, so
     * only the newest message is ever on screen.
     */
    public static Toast toast;
    /**
     * Holds the timer most recently started by refreshCountdownText. A new countdown overwrites
     * the reference, and onSignCloseClicked cancels whichever timer is stored there when the
     * sign-detail dialog closes.
     */
    public static CountDownTimer countDownTimer;
    /**
     * Holds the first list entry whose sign-in status is 4, or null when there is none.
     * updateSignState clears it before every scan. onSignDayClicked and the countdown read it to
     * build the reward amount and the remaining-time text.
     */
    public static MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO nextSignInfo;
    /**
     * Holds the banner last delivered to loadBannerAd. Every chapter-reward dialog shares it, and
     * releaseBannerAd releases whatever it holds when that dialog is dismissed.
     */
    public static UnionBannerAd bannerAd;
    /**
     * The two-button dialogs call onConfirm from their positive button and onCancel from left,
     * close or only-receive buttons. Each handler dismisses the dialog before calling back and
     * skips the call when the callback is null.
     */
    public interface OnConfirmCallback {
        void onConfirm();
        void onCancel();
    }
    /**
     * Used only by the privacy dialog's cancel button. It fires without dismissing that dialog.
     */
    public interface OnCancelCallback {
        void onCancel();
    }
    /*  ── 用户协议对话框 ───────────────────────────────────────
        @param context        调用方 Context
        @param b              点击「取消」时的回调
     */
    public static BaseDialog showPrivacyDialog(Context context, OnCancelCallback b) {
        // The dialog is built and returned but not shown, so the caller must call show().
        // Dismissal happens only through the enter button or a callback that closes it, because
        // touches outside are ignored.
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogOpenInfoProtectedLayoutBinding binding  = DialogOpenInfoProtectedLayoutBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // 1) 让 decorView 铺满全屏
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 2) 设置 dim 背景
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // FLAG_DIM_BEHIND is what makes dimAmount take effect. The width and dim edits to lp only
        // reach the window when setAttributes is called below.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        // 3) 按钮绑定
        binding.dialogOk.setOnClickListener(v -> onEnterClicked(dialog, v));
        binding.dialogCancel.setOnClickListener(v -> onCancelButtonClicked(b, v));
        // 4) 富文本
        SpannableString spannableString0 = new SpannableString(context.getResources().getString(2131886766));
        SpannableString spannableString = new SpannableString(context.getResources().getString(2131886182));
        SpannableString spannableString1 = new SpannableString(context.getResources().getString(2131886756));
        SpannableString spannableString2 = new SpannableString(context.getResources().getString(2131886758));
        // The span covers all of spannableString1. A tap stores the privacy URL in
        // RemoteConfig.pendingReportUrl, records a rule-view event, and then opens it in
        // WebViewActivity.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RemoteConfig.pendingReportUrl = AgreementUrls.getPrivacyUrl();
                HashMap<String,String> params = new HashMap<>();
                params.put("rule_type", "privacy");
                EventTracker.trackEvent("u_watch_rule", params);
                Logger.d("PolicyLink", "close openPop");
                WebViewActivity.startWebViewActivity(context, AgreementUrls.getPrivacyUrl(), new WebViewActivity.StartPreCall() {
                    // callIntent runs before the activity starts, so the title, the "from" marker
                    // and the black-title flag ride on the launching intent.
                    @Override
                    public void callIntent(Intent intent) {
                        EventTracker.trackEvent("u_click_show_privacy", null);
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn in bold with a fixed red color so the link stands out from the surrounding
                // text. The default underline from super is kept.
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString3 = new SpannableString(context.getResources().getString(2131886768));
        // Mirrors the privacy link, but stores the agreement URL in RemoteConfig.pendingPageUrl
        // and records "agreement" as the rule type.
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                RemoteConfig.pendingPageUrl = AgreementUrls.getAgreementUrl();
                HashMap<String,String> params = new HashMap<>();
                params.put("rule_type", "agreement");
                EventTracker.trackEvent("u_watch_rule", params);
                Logger.d("PolicyLink", "close openPop");
                WebViewActivity.startWebViewActivity(context, AgreementUrls.getAgreementUrl(), new WebViewActivity.StartPreCall() {
                    @Override
                    public void callIntent(Intent intent) {
                        EventTracker.trackEvent("u_click_show_agreement", null);
                        intent.putExtra("from", "p_user");
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("key_title_color_black", true);
                    }
                });
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#B94646"));
                ds.setFakeBoldText(true);
            }
        }, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.dialogDescription9.append(spannableString0);
        binding.dialogDescription9.append(spannableString1);
        binding.dialogDescription9.append(spannableString);
        binding.dialogDescription9.append(spannableString3);
        binding.dialogDescription9.append(spannableString2);
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod. Without this
        // line the links would render but do nothing.
        binding.dialogDescription9.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so no text selection or copy menu appears over
        // the policy text.
        binding.dialogDescription9.setOnLongClickListener(v -> consumeLongClick(v));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    /*  ── NoNet 对话框 ──────────────────────────────────────────
        点击按钮关闭对话框并回调 onDismissListener
     */
    public static void showNoNetDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {
        // Unlike the privacy dialog, this one shows itself and returns nothing. It fills the
        // screen, and a tap outside or the back key can cancel it.
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogNoNetBinding binding = DialogNoNetBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        // 全屏
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // 按钮点击
        binding.hbBalanceBottom.setOnClickListener(v -> onGuideDismissClicked(dialog, onDismissListener, v));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The dim amount is set on the window just before show(). Its 0.8 value matches the other
        // full-screen dialogs here.
        dialog.getWindow().setDimAmount(0.8f);
        dialog.show();
    }

    /*  ── Leaf helpers ────────────────────────────────────── */
    public static void onEnterClicked   (BaseDialog d,View v){ EventTracker.trackEvent("b_click_enter", new HashMap<>()); d.dismiss(); }
    /**
     * Records the cancel event and forwards to b when present. It does not dismiss.
     */
    public static void onCancelButtonClicked(OnCancelCallback b,View v){ EventTracker.trackEvent("b_click_cancel", new HashMap<>()); if(b!=null)b.onCancel(); }
    /**
     * Dismisses first and then passes the dialog itself to l.onDismiss as its DialogInterface. A
     * null l is allowed, and in that case the tap only closes the dialog.
     */
    public static void onGuideDismissClicked(BaseDialog d,DialogInterface.OnDismissListener l,View v){ d.dismiss(); if(l!=null)l.onDismiss(d); }
    /**
     * Dismisses only when ctx is an Activity that is not destroyed, so a non-Activity context
     * never dismisses here. Any exception from dismiss is swallowed, which keeps a delayed call
     * from crashing after the window is gone.
     */
    public static void dismissIfAlive(Context ctx, BaseDialog d){
        try{
            if (ctx instanceof Activity && !((Activity) ctx).isDestroyed()) d.dismiss();
        }catch(Exception ignored){}
    }


    /*  ── 两按钮通用对话框 ──────────────────────────────────── */
    public static BaseDialog showLeftRightBtnDialog(Context context, String content, String desc, String leftText, String rightText, int iconRes,
                                                    DialogInterface.OnDismissListener onDismissListener, OnConfirmCallback callback) {
        // A null or empty content or desc hides that TextView instead of showing blank space. The
        // button labels are set unconditionally.
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogShowLeftAndRightBtnBinding binding = DialogShowLeftAndRightBtnBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if (TextUtils.isEmpty(content)) binding.contentText.setVisibility(View.GONE);
        else {
            binding.contentText.setVisibility(View.VISIBLE);
            binding.contentText.setText(content);
        }
        binding.btnLeft.setText(leftText);
        binding.btnRight.setText(rightText);
        if (TextUtils.isEmpty(desc)) binding.desc.setVisibility(View.GONE);
        else {
            binding.desc.setVisibility(View.VISIBLE);
            binding.desc.setText(desc);
        }
        // -1 或 0 表示不显示图标
        if (iconRes != -1 && iconRes != 0) {
            binding.icon.setVisibility(View.VISIBLE);
            binding.icon.setImageResource(iconRes);
        } else binding.icon.setVisibility(View.GONE);
        // A registered listener also fires for dismissals caused by the buttons. A caller that
        // passes both a listener and a callback gets two notifications per button press.
        if (onDismissListener != null) dialog.setOnDismissListener(onDismissListener);
        // Both buttons dismiss before calling back: left maps to onCancel and right to onConfirm.
        binding.btnLeft.setOnClickListener(v -> onLeftBtnClicked(dialog, callback, v));
        binding.btnRight.setOnClickListener(v -> onRightBtnClicked(dialog, callback, v));
        dialog.show();
        return dialog;
    }
    public static void onLeftBtnClicked(BaseDialog d, OnConfirmCallback c, View v){ d.dismiss(); if(c!=null)c.onCancel(); }
    public static void onRightBtnClicked(BaseDialog d, OnConfirmCallback c, View v){ d.dismiss(); if(c!=null)c.onConfirm(); }

    /*  ── BookBrief 对话框 ─────────────────────────────────── */
    public static Dialog showBookBriefDialog(Context context, String briefText) {
        // Shows briefBinding text in a full-screen dialog that closes by the close icon, an
        // outside touch or back. The cancel and dim settings are applied after show(), and they
        // still take effect on the live window.
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogBookBriefBinding binding = DialogBookBriefBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        binding.briefContentTv.setText(briefText);
        binding.closeIv.setOnClickListener(v -> onCloseIconClicked(dialog, v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    public static void onCloseIconClicked(BaseDialog d, View v){ d.dismiss(); }

    /*  ── Chapter‑List 对话框 ─────────────────────────────── */
    public static Dialog showChapterListDialog(Context context, int sectionId, ResultCallback c) {
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogChapterListBinding binding = DialogChapterListBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The adapter receives sectionId and reports the tapped position through the item-click
        // listener.
        MlDetailAdapter mlDetailAdapter = new MlDetailAdapter(context, sectionId);
        mlDetailAdapter.setOnItemClickListener(position -> onChapterItemSelected(c, dialog, position));
        // A GridLayoutManager with 3 columns, typed as its LinearLayoutManager superclass. The
        // decoration below uses the same span count of 3 so its spacing lines up with the columns.
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.gridRecycler.setLayoutManager(manager);
        binding.gridRecycler.setAdapter(mlDetailAdapter);
        // The spacing comes from a dimension resource, and the final true also pads the outer
        // edges of the grid.
        binding.gridRecycler.addItemDecoration(new GridSpacingItemDecoration(3, context.getResources().getDimensionPixelSize(2131166276), true));
        // Tapping the container area closes the list without calling the callback.
        binding.dialogChapterRl.setOnClickListener(v -> onChapterRlClicked(dialog, v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /**
     * The callback gets the position as a decimal string before the dialog closes; for example,
     * position 7 arrives as "7". A null callback just closes the list.
     */
    public static void onChapterItemSelected(ResultCallback c, BaseDialog dialog, int position){ if(c!=null)c.onResult(String.valueOf(position)); dialog.dismiss(); }
    public static void onChapterRlClicked(BaseDialog d, View v){ d.dismiss(); }
    /**
     * ClickUtils.isFastClick is keyed by the view id, so a second tap on the same button inside
     * its window returns early. A double tap therefore dismisses once and calls onConfirm once.
     */
    public static void onConfirmButtonClicked(BaseDialog d, OnConfirmCallback c, View v){ if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); if(c!=null)c.onConfirm(); }


    /*  ── Guide New User 对话框 ──────────────────────────────── */
    public static Dialog showGuideNewUserDialog(Context context) {
        // The account state becomes 1 as soon as the guide opens, and onGuideReceiveClicked later
        // moves it to 2.
        UserAccountManager.getInstance().setState(1);
        
        // A resource-based tip is shown before the dialog is built. A second tip follows when the
        // lottery animation ends.
        TipDialogHelper.getInstance().showTipByResId(context, 2131820549);
        
        // 埋点统计
        HashMap<String, String> params = new HashMap<>();
        params.put("index", "1");
        EventTracker.trackEvent("u_show_new_guid", params);
        
        // 创建对话框
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        GuideNewUserDialogBinding binding = GuideNewUserDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        
        // 设置全屏显示
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(lp);
        
        // 初始化金额显示
        binding.moneyTv.setText("+" + UserAccountManager.getInstance().getCashBalance());
        
        // 设置中心区域点击监听（触发开奖第二步）
        binding.centerView.setOnClickListener(v -> showGuideLotteryStepTwo(binding, v));
        
        // 设置领取奖励按钮点击监听
        binding.clickReceive.setOnClickListener(v -> onGuideReceiveClicked(dialog, v));
        
        // 设置动画监听器（动画结束后显示结果）
        binding.lotteryView2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {}
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // 动画结束，显示开奖结果
                binding.lotteryView2.setVisibility(View.GONE);
                binding.lotteryView3.setVisibility(View.VISIBLE);
                binding.moneyRl.setVisibility(View.VISIBLE);
                binding.clickReceive.setVisibility(View.VISIBLE);
                TipDialogHelper.getInstance().showTipByResId(context, 2131820550);
                AnimViewUtils.setAnimEnabled(binding.ivGuide, false);
            }
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {}
            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {}
        });
        
        // 设置关闭监听（清理动画资源）
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                AnimViewUtils.clearAnim(binding.ivGuide);
            }
        });

        dialog.show();
        // With outside touches and back disabled, onGuideReceiveClicked is the only way out of
        // this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 设置遮罩透明度
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }

    /**
     * Hides centerView in the same step, so step two cannot be triggered a second time.
     */
    public static void showGuideLotteryStepTwo(GuideNewUserDialogBinding binding, View v){
        binding.lotteryView1.setVisibility(View.GONE);
        binding.lotteryView2.setVisibility(View.VISIBLE);
        binding.centerView.setVisibility(View.GONE);
    }
    
    /**
     * Records the second guide event, sets account state 2 and closes the dialog. It then posts a
     * LottieRedMessageEvent with type 1 and the balance read at that moment.
     */
    public static void onGuideReceiveClicked(BaseDialog d, View v){
        // 埋点统计
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("index", "2");
        EventTracker.trackEvent("u_show_new_guid", params2);
        
        UserAccountManager.getInstance().setState(2);
        
        // 关闭弹窗
        d.dismiss();
        
        // 发送金额动画事件
        EventBus.getDefault().post(new LottieRedMessageEvent(1, UserAccountManager.getInstance().getCashBalance()));
    }

    /**
     * A debounced close that dismisses without any callback. The withdraw-success dialog uses it.
     */
    public static void onDialogCloseClicked(BaseDialog d, View v) {
        if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); }

    /* ------------------------------------------------------------------
       Leaf helpers
       ------------------------------------------------------------------ */
    public static void onReceiveOnlyClicked(BaseDialog d, OnConfirmCallback c, View v) {
        // The only-receive link reports onCancel, just as the close icon does, so the callback
        // cannot tell those two exits apart.
        if (ClickUtils.isFastClick(v.getId())) return;
        d.dismiss(); if(c!=null) c.onCancel(); }


    /* ------------------------------------------------------------------
       Ban 对话框
       ------------------------------------------------------------------ */
    public static Dialog showBanDialog(Context content) {
        // Records the show event, then fills the screen with a dialog that has no wired buttons
        // and cannot be cancelled. It stays up until the caller dismisses the returned dialog.
        EventTracker.trackEvent("b_ban_dialog_show", null);
        BaseDialog dialog = new BaseDialog(content, 2131951913);
        DialogBanBinding binding = DialogBanBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /* ── Book‑Clean 对话框 ─────────────────────────────────── */
    public static void onCleanBookLeftClicked(BaseDialog d, OnConfirmCallback c, View v) { if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); if(c!=null)c.onCancel(); }
    /**
     * bodyText is parsed as HTML, so markup such as font tags is rendered rather than shown
     * literally. Neither an outside touch nor back closes the dialog.
     */
    public static Dialog showCleanBookDialog(Context content,String bodyText,OnConfirmCallback callback){
        BaseDialog dialog=new BaseDialog(content,2131951913);
        DialogCleanBookBinding binding=DialogCleanBookBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        binding.centerTitle.setText(Html.fromHtml(bodyText));
        binding.leftBtn.setOnClickListener(v->onCleanBookLeftClicked(dialog,callback,v));
        binding.rightBtn.setOnClickListener(v->onConfirmButtonClicked(dialog,callback,v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /*  ── Center Toast ─────────────────────────────────────── */
    public static void showCenterToast(String title, String desc, int minuteCount){
        try{
            // Returns without showing anything when there is no top activity or it is finishing or
            // destroyed. The toast's view is inflated from that activity.
            if(AppRuntime.getInstance().getTopActivity()==null || AppRuntime.getInstance().getTopActivity().isDestroyed() || AppRuntime.getInstance().getTopActivity().isFinishing())return;
            // Cancelling the previous toast first keeps quick successive calls from queueing
            // several toasts.
            if(toast!=null){ toast.cancel(); toast=null; }
            // The Toast itself is built on the application context, while its layout comes from
            // the top activity's inflater.
            toast=new Toast(BaseApplication.getContext());
            CenterToastBinding binding=CenterToastBinding.inflate(LayoutInflater.from(AppRuntime.getInstance().getTopActivity()));
            // An empty or null title or desc hides that line. Non-empty values are parsed as HTML.
            if(!TextUtils.isEmpty(title))     binding.tvTitle.setText(Html.fromHtml(title)); else binding.tvTitle.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(desc))      binding.tvDesc.setText(Html.fromHtml(desc));   else binding.tvDesc.setVisibility(View.GONE);
            // A positive minuteCount becomes the description text size in sp; for example, 16
            // gives 16sp. Zero or a negative value keeps the layout's size.
            if(minuteCount>0)                 binding.tvDesc.setTextSize(minuteCount);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.setView(binding.getRoot());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch(Exception ignored){}
    }
    /*  ── 通用大额红包领取对话框 ───────────────────────────── */
    public static Dialog showHbRewardDialog(Context context,String goldText,String balanceText,String amountStr,OnConfirmCallback callback){
        // Offers three exits: the bottom button reports onConfirm, while the close icon and the
        // only-receive link both report onCancel.
        BaseDialog dialog=new BaseDialog(context,2131951913);
        DialogBaseCenterHbBinding binding=DialogBaseCenterHbBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        binding.centerTitle.setText(goldText);
        // balanceText is wrapped as "+" + balanceText + "元"; for example, "0.3" becomes "+0.3元".
        binding.hbBalance.setText("+"+balanceText+"元");
        binding.hbBalanceBottom.setOnClickListener(v->onHbReceiveClicked(dialog,callback,v));
        binding.closeIv.setOnClickListener(v->onHbCloseClicked(dialog,callback,v));
        // amountStr is placed inside a colored font tag and parsed as HTML, so it appears
        // highlighted in the middle of the sentence.
        binding.hbReceiveTv.setText(Html.fromHtml("只领取<font color = '#FF6A6A'>"+amountStr+"</font>元"));
        binding.hbReceiveTv.setOnClickListener(v->onReceiveOnlyClicked(dialog,callback,v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    public static void onHbReceiveClicked(BaseDialog d,OnConfirmCallback c,View v){ if(ClickUtils.isFastClick(v.getId()))return; d.dismiss(); if(c!=null)c.onConfirm(); }
    public static void onHbCloseClicked (BaseDialog d,OnConfirmCallback c,View v){ if(ClickUtils.isFastClick(v.getId()))return; d.dismiss(); if(c!=null)c.onCancel(); }

    /*  ── 公告对话框 ───────────────────────────────────────── */
    public static void showNoticeDialog(Context content,String msg,long autoExitSeconds){
        // With autoExitSeconds above 0, the exit button is hidden and the dialog closes itself
        // after that delay. Otherwise the exit button stays visible and quits the app.
        BaseDialog dialog=new BaseDialog(content,2131951913);
        DialogNoticeContentDialogBinding binding=DialogNoticeContentDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);
        // consumeKeyEvent returns true for every key, so back and other hardware keys never reach
        // the dialog. Together with setCancelable(false), nothing but the timer or the exit button
        // closes it.
        dialog.setOnKeyListener((d,c,e)->consumeKeyEvent(d,c,e));
        binding.tvNotice.setText(msg);
        if(autoExitSeconds>0){
            binding.dialogExist.setVisibility(View.GONE);
            // The delay is in milliseconds; for example, 5 seconds gives 5000. dismissIfAlive
            // skips the dismissal if the activity was destroyed in the meantime.
            binding.dialogExist.postDelayed(()->dismissIfAlive(content,dialog),autoExitSeconds*1000);
        }else{
            binding.dialogExist.setVisibility(View.VISIBLE);
            binding.dialogExist.setOnClickListener(v->exitApp(content,v));
        }
        dialog.show();
    }
    /**
     * Finishes the activity when content is a live Activity, then calls System.exit(0) either way,
     * which ends the process. Exceptions are swallowed.
     */
    public static void exitApp(Context content, View v){
        try{
            if (content instanceof Activity && !((Activity)content).isDestroyed()) ((Activity)content).finish();
            System.exit(0);
        }catch(Exception ignored){}
    }

    /*  ── Cash Reward 通用对话框 ───────────────────────────── */
    public static Dialog showCashRewardDialog(Context context, String amount, String detail, OnConfirmCallback callback) {
        // Reuses the big red-packet layout but hides the video badge, the max label and the
        // only-receive link. That leaves just the "立即领取" button and the close icon.
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        DialogBaseCenterHbBinding binding = DialogBaseCenterHbBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        binding.centerTitle.setText(amount);
        // detail supplies the amount line, shown as "+" + detail + "元", while amount goes into the
        // title.
        binding.hbBalance.setText("+" + detail + "元");
        binding.hbBalanceBottomVideo.setVisibility(View.GONE);
        binding.hbBalanceBottomTv.setText("立即领取");
        binding.hbBalanceMax.setVisibility(View.GONE);
        binding.hbReceiveTv.setVisibility(View.GONE);
        // The bottom button reports onConfirm and the close icon reports onCancel. Both are
        // debounced and dismiss first.
        binding.hbBalanceBottom.setOnClickListener(v -> onHbBottomClicked(dialog, callback, v));
        binding.closeIv.setOnClickListener(v -> onSignDetailCloseClicked(dialog, callback, v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /**
     * Guarded by the shared fast-click check, dismisses first and then calls onConfirm when a
     * callback is present.
     */
    public static void onHbBottomClicked(BaseDialog baseDialog, OnConfirmCallback onConfirmCallback, View view) {
        if (ClickUtils.isFastClick(view.getId())) return;
        baseDialog.dismiss();
        if (onConfirmCallback != null) onConfirmCallback.onConfirm();
    }
    /**
     * Despite its name, this handler closes the cash-reward dialog and reports onCancel.
     */
    public static void onSignDetailCloseClicked(BaseDialog d, OnConfirmCallback c, View v){ if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); if(c!=null)c.onCancel(); }

    /*  ── Sign‑Detail 对话框 ───────────────────────────────── */
    public static Dialog showSignDetailDialog(Context context,
                                              SignDetailEntry.DataDTO detail, List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list,MoneySignAdapter moneySignAdapter, MoneyFragment mCallback){
        // Recomputes nextSignInfo and signClaimable before anything reads them.
        // refreshCountdownText, called further down, depends on those fresh values.
        updateSignState(list, moneySignAdapter);
        BaseDialog dialog=new BaseDialog(context,2131951913);
        DialogSignDetailBinding binding=DialogSignDetailBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Prefixes the formatted start date of the sign-in period to the daily-login hint.
        binding.signDetailDate.setText(SignInStatusUtil.formatDate(detail.getSign_in_begin_data())+"每天登录可领取");
        SignDetailAdapter detailAdapter=new SignDetailAdapter(context,detail.getSign_in_list(),detail.getSign_in_days());
        detailAdapter.setOnItemClickListener((v,b,c)->onSignDayClicked(v,b,c));
        GridLayoutManager manager=new GridLayoutManager(context,4);
        // Every item spans one of the 4 columns except the last, which spans 2. With 7 days, the
        // first row holds 4 items and the second row 1 + 1 + 2, so the last item fills the row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position){ return position==detail.getSign_in_list().size()-1?2:1; }
        });
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(detailAdapter);
        binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtils.dp2px(context,7),true));
        // The marker view appears only while sign_in_days is below the list size; once every day
        // is signed in, it is hidden.
        if(detail.getSign_in_days()<detail.getSign_in_list().size()){
            binding.signDetailToTv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)binding.signDetailToTv.getLayoutParams();
            // Days 1 to 3 use the first row's top offset and days 4 to 6 use the second row's,
            // each with its own left offset. Day 0, or a day count above 6 that is still under the
            // list size, gets a left margin of 0.
            if(detail.getSign_in_days()<4){
                int sup=context.getResources().getDimensionPixelSize(2131166630);
                int left=detail.getSign_in_days()==1?context.getResources().getDimensionPixelSize(2131166624):detail.getSign_in_days()==2?context.getResources().getDimensionPixelSize(2131166339):detail.getSign_in_days()==3?context.getResources().getDimensionPixelSize(2131166410):0;
                params.setMargins(left,sup,0,0);
            }else{
                int sup=context.getResources().getDimensionPixelSize(2131166375);
                int left=detail.getSign_in_days()==4?context.getResources().getDimensionPixelSize(2131166422):detail.getSign_in_days()==5?context.getResources().getDimensionPixelSize(2131166624):detail.getSign_in_days()==6?context.getResources().getDimensionPixelSize(2131166374):0;
                params.setMargins(left,sup,0,0);
            }
        }else binding.signDetailToTv.setVisibility(View.GONE);
        // The "is_open_notice" preference, false by default, decides whether the button offers to
        // close or to open reminders.
        if(SpHelper.getBoolean("is_open_notice",false)){ binding.moneySignNoticeTv.setText("关闭提醒"); binding.moneySignNoticeIv.setImageResource(2131231144); }
        else              { binding.moneySignNoticeTv.setText("开启提醒"); binding.moneySignNoticeIv.setImageResource(2131231143); }
        binding.moneySignNotice.setOnClickListener(v->onSignNoticeToggled(context,mCallback,list,binding,v));

        // Hides or fills the bottom text and may start a countdown, which is stored in
        // countDownTimer and stopped by onSignCloseClicked.
        refreshCountdownText(binding, list, moneySignAdapter);

        binding.closeIv.setOnClickListener(v->onSignCloseClicked(dialog,v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /**
     * Does nothing when signState is greater than clickPosition + 1. When signState equals
     * clickPosition + 1, it shows the time left to the next reward, or "all claimed" if
     * nextSignInfo is null. For example, with signState 3, position 2 shows the countdown and
     * position 0 shows nothing.
     */
    public static void onSignDayClicked(View view, int clickPosition, int signState){
        if(signState>clickPosition){
            if(clickPosition+1==signState){
                if(nextSignInfo==null) showCenterToast("今日奖励已全部领完","明日再来",0);
                else{
                    String remain= SignInStatusUtil.getRemainingText(nextSignInfo);
                    showCenterToast("距离"+nextSignInfo.getReward()+"元红包","还剩"+remain,0);
                }
            }
        }else{
            // Counts the days until that item opens; for example, signState 2 and position 4 give
            // 4 + 1 - 2 = 3, shown as "3日后可领取".
            int count=clickPosition+1-signState;
            showCenterToast(count+"日后可领取","",0);
        }
    }
    /**
     * While calendar permission is still needed, this only asks the fragment for it and leaves the
     * stored flag untouched. Otherwise it removes or adds reminders according to the stored flag
     * and then flips the flag. A failure leaves the flag as it was.
     */
    public static void onSignNoticeToggled(Context context, MoneyFragment mCallback, List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list, DialogSignDetailBinding binding, View v){
        if(CalendarUtils.needCalendarPermission(context))mCallback.requestCalendarPermission();
        else{
            boolean open=SpHelper.getBoolean("is_open_notice",false);
            if(open){
                try{
                    for(int i=0;i<list.size();i++) CalendarUtils.removeCalendarReminder(context,"得金免费小说零钱提醒");
                    ToastUtils.showToast(context,"关闭提醒成功",Toast.LENGTH_SHORT);
                    binding.moneySignNoticeTv.setText("开启提醒");
                    binding.moneySignNoticeIv.setImageResource(2131231143);
                }catch(Exception e){ e.printStackTrace(); ToastUtils.showToast(context,"关闭提醒失败，请检查日历权限是否开启",Toast.LENGTH_SHORT); return; }
            }else{
                try{
                    // Adds one calendar reminder per list entry using that entry's begin and end
                    // times. The first false result shows a failure toast and returns before the
                    // flag is flipped.
                    for(int i=0;i<list.size();i++){
                        MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info=list.get(i);
                        boolean b=CalendarUtils.addCalendarReminder(context,"得金免费小说零钱提醒","",info.getBegin_time(),info.getEnd_time());
                        if(!b){ ToastUtils.showToast(context,"开启提醒失败，请检查日历权限是否开启",Toast.LENGTH_SHORT); return; }
                    }
                    ToastUtils.showToast(context,"开启提醒成功",Toast.LENGTH_SHORT);
                    binding.moneySignNoticeTv.setText("关闭提醒");
                    binding.moneySignNoticeIv.setImageResource(2131231144);
                }catch(Exception e){ e.printStackTrace(); ToastUtils.showToast(context,"开启提醒失败，请检查日历权限是否开启",Toast.LENGTH_SHORT); return; }
            }
            SpHelper.putBoolean("is_open_notice",!open);
        }
    }
    /**
     * Stops the stored countdown before dismissing, so no further ticks write into the closed
     * dialog's text view.
     */
    public static void onSignCloseClicked(BaseDialog d,View v){
        if(countDownTimer!=null) countDownTimer.cancel();
        d.dismiss();
    }
    /**
     * Called from the countdown's onFinish to redraw the bottom text after refreshSignState has
     * recomputed the state.
     */
    public static void refreshSignDetail(DialogSignDetailBinding binding, List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list, MoneySignAdapter moneySignAdapter) {
        refreshCountdownText(binding, list, moneySignAdapter);
    }
    public static void refreshSignState(List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list, MoneySignAdapter moneySignAdapter) {
        updateSignState(list,moneySignAdapter);
    }

    /**
     * The countdown's onTick reads the reward through this getter, so each tick uses whatever
     * nextSignInfo holds at that moment.
     */
    public static MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO getNextSignInfo() {
        return nextSignInfo;
    }

    /**
     * Makes two passes over list. The first picks the first entry with status 4 as nextSignInfo.
     * Only when none exists does the second look for any entry with status 2 to set signClaimable.
     * Each status comes from SignInStatusUtil, based on the adapter's finished list.
     */
    public static void updateSignState(List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list, MoneySignAdapter moneySignAdapter) {
        nextSignInfo=null;
        for(int i=0;i<list.size();i++){
            MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info=list.get(i);
            int signState= SignInStatusUtil.getSignInStatus(info,moneySignAdapter.mFinishedList);
            if(signState==4){ nextSignInfo=info; break; }
        }
        signClaimable=false;
        if(nextSignInfo==null) {
            for (int i = 0; i < list.size(); i++) {
                MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO info = list.get(i);
                int signState = SignInStatusUtil.getSignInStatus(info, moneySignAdapter.mFinishedList);
                if (signState == 2) {
                    signClaimable = true;
                    break;
                }
            }
        }
    }

    /**
     * Covers three cases. With no next entry and something claimable, the bottom text is hidden.
     * With no next entry and nothing claimable, it shows the all-claimed message. With a next
     * entry, it shows a one-second countdown to that entry.
     */
    public static void refreshCountdownText(DialogSignDetailBinding binding, List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list, MoneySignAdapter moneySignAdapter) {
        if(nextSignInfo==null){
            if (signClaimable) {
                binding.signDetailBottom.setVisibility(View.GONE);
            } else {
                binding.signDetailBottom.setVisibility(View.VISIBLE);
                binding.signDetailBottom.setText("今日奖励已全部领完，明日再来");
            }

        }else{
            binding.signDetailBottom.setVisibility(View.VISIBLE);
            long millis= SignInStatusUtil.getRemainMillis(nextSignInfo);
            // Ticks every 1000 ms. Each tick turns the remaining milliseconds into whole seconds
            // before formatting, so 125500 ms becomes 125 seconds.
            countDownTimer=new CountDownTimer(millis,1000){
                @Override
                public void onTick(long ms){
                    String text= SignInStatusUtil.formatCountdown(ms/1000);
                    binding.signDetailBottom.setText(Html.fromHtml("距离"+getNextSignInfo().getReward()+"元红包，还剩<font color = '#FFFFFF'>"+text+"</font>"));
                }
                @Override
                public void onFinish(){
                    // When time runs out, the state is recomputed and this method runs again
                    // through refreshSignDetail. That may start the next countdown, which replaces
                    // the reference in countDownTimer.
                    refreshSignState(list, moneySignAdapter);
                    refreshSignDetail(binding, list, moneySignAdapter);
                }
            };
            countDownTimer.start();
        }
    }

    /*  ── WX Login 对话框 ───────────────────────────────────── */
    public static BaseDialog showWxLoginDialog(Context context, boolean isTouch) {
        // isTouch controls both outside-touch cancel and back cancel, and whether the close icon
        // is shown.
        EventTracker.trackEvent("login_dialog_show", null);
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        WxLoginDialogBinding binding = WxLoginDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.setCancelable(isTouch);
        // Registers onPrivacyDismissed, whose body is empty, so dismissing this dialog has no side
        // effect.
        dialog.setOnDismissListener(dialog1 -> onPrivacyDismissed(dialog1));
        if (isTouch) {
            binding.closeIv.setVisibility(View.VISIBLE);
            binding.closeIv.setOnClickListener(v -> onLoginCloseClicked(dialog, v));
        } else binding.closeIv.setVisibility(View.GONE);
        // A one-element array lets the click lambdas share and flip the agreement flag, which a
        // plain local boolean cannot do because captured locals are final. Each dialog gets its
        // own array, starting unchecked.
        boolean[] checked = new boolean[]{false};
        binding.checkBox.setVisibility(View.VISIBLE);
        checked[0] = false;
        binding.checkBox.setOnClickListener(v -> onAgreeCheckToggled(checked, binding, v));
        // The login button closes this dialog and reads the same array to decide whether to open
        // the check dialog or send the auth request.
        binding.ibWxLoginBtn.setOnClickListener(v ->
                onWxLoginButtonClicked(dialog, checked, context, v));

        // Appends the rule text with its two policy links to tvUserRules.
        setupUserRulesText(context, binding.tvUserRules);

        if (!dialog.isShowing() || !UserAccountManager.getInstance().isUserLogin()) dialog.show();
        return dialog;
    }
    /**
     * Shown only when isTouch is true; it dismisses without any callback.
     */
    public static void onLoginCloseClicked(BaseDialog d,View v){ d.dismiss(); }
    public static void onPrivacyDismissed(DialogInterface d){  }
    /**
     * Flips the shared flag and swaps the checkbox image to match, so every tap toggles the state.
     */
    public static void onAgreeCheckToggled(boolean[] check,WxLoginDialogBinding b,View v){
        check[0]=!check[0];
        if(check[0]) b.checkBox.setImageResource(2131231657); else b.checkBox.setImageResource(2131231656);
    }
    /**
     * The dialog is dismissed first in both branches. Without agreement, the user moves to the
     * check dialog, whose OK button sends the request without looking at any checkbox.
     */
    public static void onWxLoginButtonClicked(BaseDialog d, boolean[] check, Context context, View v) {
        d.dismiss();
        if(!check[0]) {
            showWxLoginCheckDialog(context, true);
            return;
        }
        EventTracker.trackEvent("login_dialog_wx_click", null);
        Logger.d("WXTest", "dialog show");
        // Records the login source in a shared static field before the auth request is sent.
        FileProviderConfig.cachedValue = "login_weChat";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The request's scope asks for user info. Its state is "state" followed by the current
        // time in milliseconds, so each request carries a different value.
        req.state = "state" + System.currentTimeMillis();
        // sendReq returns false when the request cannot be handed off, and the user then gets a
        // toast on the current activity.
        if(!new WxApiHelper(context).getApi().sendReq(req)) ToastUtils.showToast(AppContextHolder.getCurrentActivity(),"打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT);
    }
    /**
     * Appends, in order, plain text, the privacy link, plain text and the agreement link. Because
     * it appends rather than replacing text, calling it twice on the same view would duplicate the
     * text.
     */
    public static void setupUserRulesText(Context context,TextView view){
        SpannableString ss1 = new SpannableString(context.getResources().getString(2131886862));
        SpannableString ss2 = new SpannableString(context.getResources().getString(2131886181));
        SpannableString ss3 = new SpannableString(context.getResources().getString(2131886756));
        ss3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.d("PolicyLink", "close openPop");

                // Opens the privacy URL in X5WebViewActivity, not WebViewActivity, with the title
                // extras set in callIntent before launch.
                X5WebViewActivity.startWebViewActivity(context, AgreementUrls.getPrivacyUrl(),
                        new X5WebViewActivity.StartPreCall() {
                            @Override
                            public void callIntent(Intent intent) {
                                intent.putExtra("from", "p_user");
                                intent.putExtra("title", "隐私政策");
                                intent.putExtra("key_title_color_black", true);
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The links are colored and drawn without the default underline that super
                // applies.
                ds.setColor(Color.parseColor("#FF6A6A"));
                ds.setUnderlineText(false);
            }
        }, 0, ss3.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss5 = new SpannableString(context.getResources().getString(2131886768));
        ss5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.d("PolicyLink", "close openPop");

                X5WebViewActivity.startWebViewActivity(context, AgreementUrls.getAgreementUrl(),
                        new X5WebViewActivity.StartPreCall() {
                            @Override
                            public void callIntent(Intent intent) {
                                intent.putExtra("from", "p_user");
                                intent.putExtra("title", "用户协议");
                                intent.putExtra("key_title_color_black", true);
                            }
                        });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF6A6A"));
                ds.setUnderlineText(false);
            }
        }, 0, ss5.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.append(ss1);
        view.append(ss3);
        view.append(ss2);
        view.append(ss5);
        // LinkMovementMethod is required for the spans' onClick to fire, and the long-click
        // listener that follows consumes presses to stop copying.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        //禁止长按文字复制
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /*  ── WX Login Check 对话框 ─────────────────────────────── */
    public static void sendWxAuthRequest(BaseDialog d, Context context, View v){
        // Dismisses the check dialog and sends the auth request, exactly as the login button does
        // once agreement is checked.
        d.dismiss();
        EventTracker.trackEvent("login_dialog_wx_click", null);
        Logger.d("WXTest", "dialog show");
        FileProviderConfig.cachedValue = "login_weChat";
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "state" + System.currentTimeMillis();
        if(!new WxApiHelper(context).getApi().sendReq(req)) ToastUtils.showToast(AppContextHolder.getCurrentActivity(),"打开微信失败，请检查微信是否安装！", Toast.LENGTH_SHORT);
    }
    public static void showWxLoginCheckDialog(Context context, boolean isTouch) {
        // Reached when login is pressed without agreement. The title holds the privacy link,
        // joining text and the agreement link, and OK sends the request directly.
        EventTracker.trackEvent("login_dialog_check_show", null);
        BaseDialog dialog = new BaseDialog(context, 2131951913);
        WxLoginCheckDialogBinding binding =
                WxLoginCheckDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isTouch);
        dialog.setCancelable(isTouch);
        SpannableString ss0 = new SpannableString(context.getResources().getString(2131886756));
        SpannableString ss1 =
                new SpannableString(context.getResources().getString(2131886181));
        ss0.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.d("PolicyLink", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AgreementUrls.getPrivacyUrl(),
                        new X5WebViewActivity.StartPreCall() {
                            @Override
                            public void callIntent(Intent intent) {
                                intent.putExtra("from", "p_user");
                                intent.putExtra("title", "隐私政策");
                                intent.putExtra("key_title_color_black", true);
                            }
                        });
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF6A6A"));
                ds.setUnderlineText(false);
            }
        }, 0, ss0.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss5 = new SpannableString(
                context.getResources().getString(2131886768));
        ss5.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Logger.d("PolicyLink", "close openPop");
                X5WebViewActivity.startWebViewActivity(context,
                        AgreementUrls.getAgreementUrl(),
                        new X5WebViewActivity.StartPreCall() {
                            @Override
                            public void callIntent(Intent intent) {
                                intent.putExtra("from", "p_user");
                                intent.putExtra("title", "用户协议");
                                intent.putExtra("key_title_color_black", true);
                            }
                        });
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF6A6A"));
                ds.setUnderlineText(false);
            }
        }, 0, ss5.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is built as privacy link, then plain text, then agreement link, each appended
        // to whatever the layout already holds.
        binding.tvTitle.append(ss0);
        binding.tvTitle.append(ss1);
        binding.tvTitle.append(ss5);
        binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Cancel only closes this dialog, while OK dismisses it and starts the login request.
        binding.layCancel.setOnClickListener(v -> onCancelClicked(dialog, v));
        binding.layOk.setOnClickListener(v -> sendWxAuthRequest(dialog, context, v));
        dialog.show();
    }
    public static void onCancelClicked(BaseDialog d, View v) { d.dismiss(); }

    /*  ── Withdraw 成功对话框 ──────────────────────────────── */
    public static Dialog showWithdrawSuccessDialog(Context context) {
        BaseDialog dialog=new BaseDialog(context,2131951913);
        DialogWdSuccessBinding binding=DialogWdSuccessBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Shows withdrawableBalance with a leading "+" and a trailing "元", read when the dialog is
        // built.
        binding.hbBalance.setText("+"+UserAccountManager.getInstance().withdrawableBalance+"元");
        binding.hbBalanceBottom.setOnClickListener(v->onHbBalanceBottomClicked(dialog,v));
        binding.closeIv.setOnClickListener(v->onDialogCloseClicked(dialog,v));
        // The hint line appears only when lastUserName is non-empty, and its value is inserted in
        // front of "章" inside a colored font tag.
        if(!TextUtils.isEmpty(UserAccountManager.getInstance().lastUserName)){
            binding.hbReceiveTv.setVisibility(View.VISIBLE);
            binding.hbReceiveTv.setText(Html.fromHtml("预计再阅读<font color = '#FF6A6A'>"+UserAccountManager.getInstance().lastUserName+"章</font>可提现"));
        }else binding.hbReceiveTv.setVisibility(View.GONE);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /**
     * A debounced dismiss with no callback, used by the bottom button of the withdraw-success
     * dialog.
     */
    public static void onHbBalanceBottomClicked(BaseDialog d,View v){ if(ClickUtils.isFastClick(v.getId()))return; d.dismiss(); }

    /*  ── Ad‑Free Privilege 对话框 ─────────────────────────── */
    public static Dialog showAdFreeDialog(Context context,String goldText,int adType,String minute,OnConfirmCallback callback){
        // Reuses the red-packet layout for a time-limited ad-free grant. The bottom button reports
        // onConfirm and the close icon reports onCancel.
        BaseDialog dialog=new BaseDialog(context,2131951913);
        DialogBaseCenterHbBinding binding=DialogBaseCenterHbBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        binding.centerTitle.setText(goldText);
        // adType 1 selects the bottom-ad wording and image; any other value, including 0, falls
        // through to the interstitial wording.
        if(adType==1){ binding.hbBalance.setText("免底部广告"+ minute +"分钟特权"); binding.hbIv.setImageResource(2131231651); }
        else         { binding.hbBalance.setText("免插屏广告"+ minute +"分钟特权"); binding.hbIv.setImageResource(2131231653); }
        // setTextSize takes sp units here, so the amount line is drawn at 20sp whatever the layout
        // declares.
        binding.hbBalance.setTextSize(20);
        binding.hbBalanceBottomTv.setText("去无广告阅读");
        binding.hbBalanceBottomVideo.setVisibility(View.GONE);
        binding.hbBalanceMax.setVisibility(View.GONE);
        binding.hbReceiveTv.setVisibility(View.GONE);
        // The bottom button's top and bottom margins are changed in place, so the fixed layout
        // uses the space freed by the hidden views.
        RelativeLayout.LayoutParams params2=(RelativeLayout.LayoutParams)binding.hbBalanceBottom.getLayoutParams();
        params2.setMargins(0,context.getResources().getDimensionPixelSize(2131166444),0,context.getResources().getDimensionPixelSize(2131166389));
        binding.hbBalanceBottom.setOnClickListener(v->onVideoHbClicked(dialog,callback,v));
        binding.closeIv.setOnClickListener(v->onCloseClicked(dialog,callback,v));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    public static void onVideoHbClicked(BaseDialog d,OnConfirmCallback c,View v){ if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); if(c!=null)c.onConfirm(); }
    public static void onCloseClicked(BaseDialog d,OnConfirmCallback c,View v){ if (ClickUtils.isFastClick(v.getId())) return; d.dismiss(); if(c!=null)c.onCancel(); }

    /*  ── Chapter Reward 对话框 ────────────────────────────── */
    public static Dialog showChapterRewardDialog(Context mContext, ChapterRewardEntry rewardEntity,ResultCallback c){
        // Shows the balance, the ad reward and a level bonus. The ad button plays a rewarded
        // video, the only-receive link either posts directly or forces a video, and the top row
        // opens the withdraw page.
        BaseDialog dialog=new BaseDialog(mContext,2131951913);
        DialogChapterRewardBinding binding=DialogChapterRewardBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ChapterRewardEntry.DataDTO data=rewardEntity.getData();
        binding.balanceTv.setText(String.valueOf(data.getCash_balance()));
        binding.hbBalance.setText("+"+data.getAd_reward());
        binding.chapterRewardBot1.setText(Html.fromHtml("阅读等级 <font color = '#FEDD3A'>"+data.getGame_level()+" 级</font>"));
        // The bonus is ad_reward × level_ratio / 100, rounded half-up to 2 decimals. For example,
        // 0.5 × 30 = 15.0 gives 0.15, and 0.33 × 15 = 4.95 gives 0.0495, which rounds to 0.05.
        String jiangLi=BigDecimal.valueOf(data.getAd_reward()).multiply(BigDecimal.valueOf(data.getLevel_ratio())).divide(BigDecimal.valueOf(100),2, RoundingMode.HALF_UP).toString();
        binding.chapterRewardBot2.setText(Html.fromHtml("红包收益增加 <font color = '#FEDD3A'>"+data.getLevel_ratio()+"%</font>（"+jiangLi+"元）"));
        // The only-reward amount is shown in the label as received, with no rounding.
        binding.rewaredOnlyTv.setText("只领取"+data.getOnly_reward()+"元");
        binding.chapterRewardTopLl.setOnClickListener(v->onWithdrawEntryClicked(mContext,v));
        binding.receiveIv.setOnClickListener(v->onWatchAdClicked(dialog,c,mContext,v));
        binding.rewaredOnlyTv.setOnClickListener(v->onForceChapterClicked(dialog,data,c,mContext,v));
        // The banner area starts hidden and loadBannerAd reveals it only after an ad loads, so a
        // failed load leaves no empty frame.
        binding.bannerFrame.setVisibility(View.GONE);
        loadBannerAd(mContext,binding.bannerFrame);
        // The barrage runs unless the "BARRAGE_SWITCH" preference, true by default, has been
        // turned off.
        if(SpHelper.getBoolean("BARRAGE_SWITCH",true)){
            binding.barrageView.setVisibility(View.VISIBLE);
            binding.barrageView.startBarrage();
        }
        // Dismissal releases the banner held in the shared bannerAd field.
        dialog.setOnDismissListener(dialog1 -> releaseBannerAd(dialog1));
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setDimAmount(0.8f);
        return dialog;
    }
    /**
     * Opens HomeActivity with the withdraw page extra. The reward dialog is not dismissed and
     * stays underneath.
     */
    public static void onWithdrawEntryClicked(Context conrext,View v){ if (ClickUtils.isFastClick(v.getId())) return; Intent intent=new Intent(conrext,HomeActivity.class); intent.putExtra("page","key_withdraw_page"); conrext.startActivity(intent); }
    /**
     * Debounced. It closes the dialog, records the event and loads a rewarded video on the normal
     * slot. c is called only when the reward post later returns code 1.
     */
    public static void onWatchAdClicked(BaseDialog dialog, ResultCallback c, Context mContext, View v){
        if (ClickUtils.isFastClick(v.getId())) return;
        dialog.dismiss();
        EventTracker.trackEvent("b_ad_show_auto_chapter",null);
        AdManager.getInstance(). loadRewardVideo(new AdManager.RewardCallback() {
            @Override
            public void onAdShow(String adUnitId) {
                HashMap<String,String> params=new HashMap<>(); params.put("ad_type","tg");
                EventTracker.trackEvent("b_ad_show",params);
                TipDialogHelper.getInstance().showTipByResId(mContext, 2131820544);
                showCenterToast("观看视频","领取大额红包",0);
            }
            // A failed ad load does nothing, so the dialog is already gone and c is never called.
            @Override
            public void onError(String error) {

            }

            @Override
            public void onAdClose(String adNetworkSlotId, boolean isVerify, String taskId, String taskTransId, String taskScene, boolean skip, boolean ecpmPercentage100) {
                // no_end is 0 when the ad reports a verified view and 1 otherwise. The value goes
                // both into the reward request and into the tracking event as a string.
                Map<String, Object> params = RewardApiUtil.buildParams(taskId, ecpmPercentage100, taskTransId, taskScene, skip, true);
                int no_end = isVerify?0:1;
                params.put("video_type", "tg");
                params.put("no_end", no_end);
                HashMap<String, String> paramsBtn = new HashMap<>();
                paramsBtn.put("ad_type", "tg");
                paramsBtn.put("no_end", String.valueOf(no_end));
                EventTracker.trackEvent("b_ad_reward", paramsBtn);
                RewardApiUtil.postReward(params, new RewardApiUtil.ApiCallback() {
                    @Override
                    public void onSuccess(String result1) {
                        try {
                            JSONObject jsonObject = new JSONObject(result1); // 将字符串转换为JSONObject
                            // Code 1 is the success case. It stores cash_balance and
                            // bubble_balance before passing the raw JSON to c. Any other code
                            // shows the server's message when one is present.
                            int code = jsonObject.optInt("code");
                            if (code == 1) {
                                JSONObject data = jsonObject.getJSONObject("data"); // "data" 是嵌套的 JSONObject
                                double cashBalance = data.optDouble("cash_balance");
                                UserAccountManager.getInstance().setCashBalanceValue(cashBalance); // 解析 "cash_balance"
                                String bubbleBalance = data.optString("bubble_balance", "");
                                TaskConfigHelper.saveBubbleBalance(bubbleBalance); // 解析 "bubble_balance"
                                if (c != null) {
                                    c.onResult(result1);
                                }
                            } else {
                                // 获取错误信息
                                String errorMessage = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtils.showToast(AppContextHolder.getCurrentActivity(), errorMessage, Toast.LENGTH_SHORT);
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a missing "data" object lands here and is only
                            // logged, so c is not called.
                            Logger.d("DialogHelper", "Exception " + e.getMessage());
                        }
                    }

                    // A failed reward post shows a toast and does not call c.
                    @Override
                    public void onError() {
                        ToastUtils.showToast(AppContextHolder.getCurrentActivity(), "领取失败，请检查网络后重试", Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onVideoComplete(String s) {
            }
        }, AdManager.getSlotIdNormal(), false, null);
    }
    /**
     * Debounced and dismisses first. force_video 0 claims the plain reward with a direct POST; any
     * other value requires a full-screen rewarded video first.
     */
    public static void onForceChapterClicked(BaseDialog dialog,ChapterRewardEntry.DataDTO data,ResultCallback c,Context mContext,View v){
        if(ClickUtils.isFastClick(v.getId())) return;
        dialog.dismiss();
        if(data.getForce_video()==0){
            EventTracker.trackEvent("b_only_chapter",null);
            // The direct claim sends a POST with no parameters and handles the reply in the same
            // way as the ad path.
            RetrofitHttpManager.post("http://reader-api.example/game/chapter_only_submit")
                    .execute(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            Logger.d("DialogHelper", "refreshData onSuccess result=" + result);
                            try {
                                JSONObject jsonObject = new JSONObject(result); // 将字符串转换为JSONObject
                                int code = jsonObject.optInt("code");
                                if (code == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data"); // "data" 是嵌套的 JSONObject
                                    double cashBalance = data.optDouble("cash_balance");
                                    UserAccountManager.getInstance().setCashBalanceValue(cashBalance); // 解析 "cash_balance"
                                    String bubbleBalance = data.optString("bubble_balance", "");
                                    TaskConfigHelper.saveBubbleBalance(bubbleBalance); // 解析 "bubble_balance"
                                    if (c != null) {
                                        c.onResult(result);
                                    }
                                } else {
                                    // 获取错误信息
                                    String errorMessage = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        ToastUtils.showToast(AppContextHolder.getCurrentActivity(), errorMessage, Toast.LENGTH_SHORT);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.d("DialogHelper", "Exception " + e.getMessage());
                            }
                        }

                        // A network failure on the direct claim is only logged: no toast appears
                        // and c is not called.
                        @Override
                        public void onError(ApiException e) {
                            Logger.d("DialogHelper", "refreshData onError e=" + e.getMessage());
                        }
                    });
        }else{
            EventTracker.trackEvent("b_ad_force_chapter",null);
            // Uses the full-screen slot with the boolean flag set to true, where the optional path
            // uses the normal slot and false.
            AdManager.getInstance().loadRewardVideo(new AdManager.RewardCallback() {
                @Override
                public void onAdShow(String adUnitId) {
                    HashMap<String,String> params=new HashMap<>(); params.put("ad_type","force");
                    EventTracker.trackEvent("b_ad_show",params);
                    TipDialogHelper.getInstance().showTipByResId(mContext, 2131820544);
                    showCenterToast("观看视频","领取大额红包",0);
                }
                @Override
                public void onError(String error) {

                }

                @Override
                public void onVideoComplete(String s) {

                }

                @Override
                public void onAdClose(String adNetworkSlotId, boolean isVerify, String taskId,
                                      String taskTransId, String taskScene, boolean skip,
                                      boolean ecpmPercentage100) {
                    // Built like the optional video's reward request, but tagged "force" in both
                    // the request and the tracking event.
                    Map<String, Object> params = RewardApiUtil.buildParams(taskId, ecpmPercentage100, taskTransId, taskScene, skip, true);
                    int no_end = isVerify?0:1;
                    params.put("video_type", "force");
                    params.put("no_end", no_end);
                    HashMap<String, String> paramsBtn = new HashMap<>();
                    paramsBtn.put("ad_type", "force");
                    paramsBtn.put("no_end", String.valueOf(no_end));
                    EventTracker.trackEvent("b_ad_reward", paramsBtn);

                    RewardApiUtil.postReward(params, new RewardApiUtil.ApiCallback() {
                        @Override
                        public void onSuccess(String result1) {
                            try {
                                JSONObject jsonObject = new JSONObject(result1); // 将字符串转换为JSONObject
                                int code = jsonObject.optInt("code");
                                if (code == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data"); // "data" 是嵌套的 JSONObject
                                    double cashBalance = data.optDouble("cash_balance");
                                    UserAccountManager.getInstance().setCashBalanceValue(cashBalance); // 解析 "cash_balance"
                                    String bubbleBalance = data.optString("bubble_balance", "");
                                    TaskConfigHelper.saveBubbleBalance(bubbleBalance); // 解析 "bubble_balance"
                                    if (c != null) {
                                        c.onResult(result1);
                                    }
                                } else {
                                    // 获取错误信息
                                    String errorMessage = jsonObject.optString("message");
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        ToastUtils.showToast(AppContextHolder.getCurrentActivity(), errorMessage, Toast.LENGTH_SHORT);
                                    }
                                }
                            } catch (Exception e) {
                                Logger.d("DialogHelper", "Exception " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError() {
                            ToastUtils.showToast(AppContextHolder.getCurrentActivity(), "领取失败，请检查网络后重试", Toast.LENGTH_SHORT);
                        }
                    });
                }
            }, AdManager.getSlotIdFull(),true,null);
        }
    }
    /**
     * Inserts the first banner from the loaded list into bannerFrame and renders it. The frame
     * becomes visible only when an ad arrives.
     */
    public static void loadBannerAd(Context context, ViewGroup bannerFrame){
        AdManager.getInstance().loadBannerAd(context,new
                UnionBannerAd.UnionBannerAdListener(){
                    @Override
                    public void onLoad(List<UnionBannerAd> unionBannerAds) {
                        bannerFrame.setVisibility(View.VISIBLE);
                        bannerFrame.removeAllViews();
                        // Takes only the first ad, so the list must hold at least one; get(0) on
                        // an empty list throws. The ad is also stored in the shared field that
                        // releaseBannerAd uses.
                        bannerAd = unionBannerAds.get(0);
                        bannerAd.setDislikeCallback(new UnionBannerAd.DislikeCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                bannerFrame.removeAllViews();
                                bannerFrame.setVisibility(View.GONE);
                                bannerAd.release();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // The ad's view goes into the frame before render() is called.
                        bannerFrame.addView(bannerAd.getView());
                        bannerAd.render();
                    }
                    // A load error leaves the frame hidden and the shared field unchanged.
                    @Override
                    public void onError(int i, String s) {

                    }
                });
    }
    /**
     * Copies the shared field into a local before the null check, then releases whatever banner it
     * holds at dismiss time.
     */
    public static void releaseBannerAd(DialogInterface d){
        UnionBannerAd ad = bannerAd;
        if (ad != null) ad.release();
    }

    /**
     * Returning true marks every key event handled, which blocks back and any other hardware key
     * for the notice dialog.
     */
    public static boolean consumeKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {return true;}

    /*  ── More‑Menu 弹出窗 ─────────────────────────────────── */
    public static void showMoreMenu(Context context,View anchor){
        // Inflates the menu layout into a fixed 139 × 110 dp popup. Outside touches dismiss it.
        View contentView=View.inflate(context,2131493509,null);
        PopupWindow popupWindow=new PopupWindow(contentView,DensityUtils.dp2px(context,139),DensityUtils.dp2px(context,110));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(2131298530).setOnClickListener(v->onReadRecordClicked(context,popupWindow,v));
        contentView.findViewById(2131296451).setOnClickListener(v->onReadCleanClicked(context,popupWindow,v));
        // Anchored below the view and aligned to its end edge, shifted 6 dp further toward the
        // start.
        popupWindow.showAsDropDown(anchor,-DensityUtils.dp2px(context,6),0, Gravity.END);
    }
    /**
     * Starts the read-record screen first and then dismisses the popup; the clean entry works the
     * same way for ReadCleanActivity.
     */
    public static void onReadRecordClicked(Context mContext,PopupWindow p,View v){ ReadRecordActivity.Companion.start(mContext); p.dismiss(); }
    public static void onReadCleanClicked (Context mContext,PopupWindow p,View v){ ReadCleanActivity .Companion.start(mContext); p.dismiss(); }
    /**
     * Shared by the privacy text to consume long presses so that no selection menu appears.
     */
    public static boolean consumeLongClick(View v) {return true;}
}

/*
 * Implements the SdkLoadCallback bridge so reader code can reach the host app for ads, rewards,
 * tracking, server calls and dialogs. Most methods pass straight to a helper such as AdManager,
 * DialogHelper, EventTracker or TaskConfigHelper. The three fetch methods POST a Gson-built
 * business_data field and hand the response text to a ResultCallback, while submitChapter posts
 * with no parameters. Banner display is gated by an ad-free end timestamp stored in SpHelper under
 * is_show_banner_ad, which RedPacketUtils.addAdFreeMinutes extends after a banner reward video.
 * onPageStart must run before reportStayDuration because both use the instance field startTime.
 * The author red packet counter lives in SpHelper plus two static fields shared by every instance.
 */
package com.dalnora.pack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.UserAccountManager;
import app.ad.AdManager;
import app.dialog.DialogHelper;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.appbox.retrofithttp.request.PostRequest;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.entity.ChapterRewardEntry;
import com.dalnora.pack.fragment.bookcity.BookCommentActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tip.TipDialogHelper;
import activity.ActivityUtils;
import stats.EventTracker;
import stats.StatsManager;
import common.AppContextHolder;
import common.ClickUtils;
import common.Logger;
import common.SpHelper;
import common.ToastUtils;
import bridge.ResultCallback;
import bridge.SdkLoadCallback;

/**
 * AppActivity 接口的具体实现类，处理 SDK 加载、广告显示、奖励处理、UI 交互等核心功能。
 */
public class AppActivityImpl implements SdkLoadCallback {
    
    // 记录上次判断作者红包时的章节索引，避免同一章节重复计数
    public static int lastRewardPosition = -1;
    // 记录上次作者红包的判断结果（是否显示）
    public static boolean lastRewardResult = false;
    // 记录页面开始的时间戳，用于统计页面停留时长
    public long startTime = 0;

    /**
     * 跳转到提现页面，支持显示新手引导。
     *
     * @param context 上下文
     * @param isShowGuide 是否显示新手引导
     */
    @Override
    public void openWithdrawPage(Context context, boolean isShowGuide) {
        // The target page and the guide flag travel as Intent extras, so these key strings must
        // match the ones HomeActivity reads.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("page", "key_withdraw_page");
        intent.putExtra("is_show_guide", isShowGuide);
        context.startActivity(intent);
    }

    /**
     * 获取当前用户的现金余额，并格式化为字符串。
     *
     * @return 格式化后的现金余额
     */
    @Override
    public String getCashBalanceText() {
        // Reads the balance cached in UserAccountManager, which showRewardAd overwrites after a
        // successful reward, and formats it with the flag false.
        double cashBalance = UserAccountManager.getInstance().getCashBalance();
        return AmountFormatter.format(cashBalance, false);
    }

    /**
     * 显示居中 Toast 提示。
     *
     * @param text 要显示的文本
     */
    @Override
    public void showCenterToast(String text) {
        DialogHelper.showCenterToast(text, "", 0);
    }

    /**
     * 加载底部 Banner 广告，若不允许显示则隐藏容器。
     *
     * @param group Banner 广告容器
     */
    @Override
    public void loadBanner(Context context, ViewGroup group) {
        // During an ad-free period the container is emptied and set to GONE so no earlier banner
        // view stays on screen. Otherwise a BannerLoadListener carrying this instance, the
        // container and the context adds the loaded banner.
        boolean isHideAd = !canShowBanner(context);
        if (isHideAd) {
            group.removeAllViews();
            group.setVisibility(View.GONE);
        } else {
            AdManager.getInstance().loadBannerAd(context, new BannerLoadListener(this, group, context));
        }
    }

    /**
     * 显示激励视频广告，根据广告类型显示提示并提交奖励。
     *
     * @param adType 广告类型
     * @param resultCallback 奖励结果回调
     */
    @Override
    public void showRewardAd(Context context,String adType, ResultCallback resultCallback) {
        // Repeated taps inside ClickUtils' fast-click window return here without requesting a
        // second video.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // AdManager drives these callbacks. Only onAdClose contacts the server, and resultCallback
        // fires only when that reward post returns code 1.
        AdManager.getInstance().loadRewardVideo(new AdManager.RewardCallback() {

            @Override
            public void onVideoComplete(String slotId) {
                // 视频播放完成时的处理，当前为空实现
            }

            /**
             * 视频关闭时的处理，提交奖励并更新余额或提示错误信息。
             *
             * @param videoId 视频 ID
             * @param isFinish 是否播放完成
             * @param reqId 请求 ID
             * @param bookId 书籍 ID
             * @param cid 频道 ID
             * @param isMainModel 是否为主模型
             * @param isNeedSDKTIP 是否需要 SDK 提示
             */
            @Override
            public void onAdClose(String videoId, boolean isFinish, String reqId, String bookId, String cid,
                                  boolean isMainModel, boolean isNeedSDKTIP) {
                // RewardApiUtil builds the base reward parameters from the close arguments, and
                // video_type and no_end are added on top of them.
                Map<String,Object> hashMap = RewardApiUtil.buildParams(reqId,isNeedSDKTIP,bookId,cid,isMainModel,true);
                // no_end is 0 when the video played to the end and 1 when it was closed early; for
                // example, isFinish false gives 1. The same value goes to the server as a number
                // and to the b_ad_reward event as a string.
                int noEnd = isFinish ? 0 : 1;
                hashMap.put("video_type", adType);
                hashMap.put("no_end", noEnd);

                HashMap<String, String> map = new HashMap<>();
                map.put("ad_type", adType);
                map.put("no_end", String.valueOf(noEnd));

                EventTracker.trackEvent("b_ad_reward", map);

                // The reward is posted on every close, whether or not the video finished.
                RewardApiUtil.postReward(hashMap, new RewardApiUtil.ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Code 1 means success. The new cash balance replaces the cached one,
                            // the bubble balance is saved as text, and cashReward goes to the
                            // caller as a string, e.g. 0.3 becomes "0.3".
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                double cashBalance = data.optDouble("cash_balance");
                                double cashReward = data.optDouble("cash_reward");

                                UserAccountManager.getInstance().setCashBalanceValue(cashBalance);
                                TaskConfigHelper.saveBubbleBalance(data.optString("bubble_balance", "") + "");
                                
                                if (resultCallback != null) {
                                    resultCallback.onResult(String.valueOf(cashReward));
                                }
                            } else {
                                // Any other code shows the server message only when there is one,
                                // and resultCallback is not called.
                                String message = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(AppContextHolder.getContext(), message, 0);
                                }
                            }
                        } catch (Exception e) {
                            // Malformed JSON or a response without a data object lands here and
                            // shows the generic failure toast.
                            Logger.log("AppActivityImpl", "Exception " + e.getMessage());
                            ToastUtils.showToast(AppContextHolder.getContext(), "奖励领取失败，请稍后重试", 0);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed request shows the same generic failure toast as a malformed
                        // response.
                        ToastUtils.showToast(AppContextHolder.getContext(), "奖励领取失败，请稍后重试", 0);
                    }
                });
            }

            /**
             * 视频显示时的处理，根据广告类型显示对应的提示信息。
             *
             * @param slotId 广告位 ID
             */
            @Override
            public void onAdShow(String slotId) {
                // The show event is tracked before the on-screen tip so every ad display is
                // counted by ad_type.
                HashMap<String, String> map = new HashMap<>();
                map.put("ad_type", adType);
                EventTracker.trackEvent("b_ad_show", map);

                // banner is the type BannerDislikeCallback passes and announces the 15-minute
                // ad-free reward. author announces the author red packet, and any other type falls
                // back to the large red packet text.
                if (adType.equals("banner")) {
                    TipDialogHelper.getInstance().showTipByResId(context, 2131820545);
                    DialogHelper.showCenterToast("观看视频", "免除15分钟底部广告", 0);
                } else if (adType.equals("author")) {
                    TipDialogHelper.getInstance().showTipByResId(context, 2131820544);
                    DialogHelper.showCenterToast("观看视频", "领取作者红包", 0);
                } else {
                    TipDialogHelper.getInstance().showTipByResId(context, 2131820544);
                    DialogHelper.showCenterToast("观看视频", "领取大额红包", 0);
                }
            }

            /**
             * 视频播放错误时的处理，目前为空实现。
             *
             * @param error 错误信息
             */
            @Override
            public void onError(String error) {
                
            }
        }, AdManager.getSlotIdFull(), true, null);
    }

    /**
     * 报告页面停留时长。
     *
     * @param pageId 页面 ID
     */
    @Override
    public void reportStayDuration(String pageId) {
        HashMap<String, String> map = new HashMap<>();

        // Measured from startTime, which onPageStart on this same instance sets. Without that call
        // startTime is 0, and the value equals the current epoch milliseconds.
        long duration = System.currentTimeMillis() - startTime;
        map.put("duration", String.valueOf(duration));

        // The same duration is sent to both EventTracker and StatsManager.
        EventTracker.trackPageEnd(pageId, map);
        StatsManager.recordDuration(pageId, duration);
    }

    /**
     * 获取书籍评论，通过 POST 请求与服务器交互。
     *
     * @param bookId 书籍 ID
     * @param pageNumber 页码
     * @param resultCallback 结果回调
     */
    @Override
    public void fetchBookComments(String bookId, int pageNumber, ResultCallback resultCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("book_id", bookId);
        paramsMap.put("first", pageNumber);
        // Gson serialises book_id and first into one JSON string, which is sent as the single form
        // field business_data.
        String businessData = new Gson().toJson(paramsMap);

        PostRequest request = (PostRequest) RetrofitHttpManager.post("http://api.novel.example/book/book_comment")
                .params("business_data", businessData);
        request.execute(new SimpleCallBack<String>() {
            // Network errors are ignored, so on failure resultCallback is never called.
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                // Only the data object is passed on, as a JSON string. A response without data
                // throws inside the try, and the callback is skipped.
                try {
                    if (resultCallback != null) {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        resultCallback.onResult(dataObj.toString());
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 页面开始时记录开始时间，并报告页面开始事件。
     *
     * @param pageId 页面 ID
     */
    @Override
    public void onPageStart(String pageId) {
        startTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<>();
        EventTracker.trackPageStart(pageId, map);
        StatsManager.markPageStart(pageId);
    }

    /**
     * 获取章节信息，通过 POST 请求与服务器交互。
     *
     * @param bookId 书籍 ID
     * @param startIndex 起始索引
     * @param descFlag 排序标志
     * @param resultCallback 结果回调
     */
    @Override
    public void fetchChapterInfo(String bookId, int startIndex, int descFlag, ResultCallback resultCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("book_id", bookId);
        paramsMap.put("begin_index", startIndex);
        // descFlag is sent unchanged as order_type next to begin_index.
        paramsMap.put("order_type", descFlag);
        String businessData = new Gson().toJson(paramsMap);

        PostRequest request = (PostRequest) RetrofitHttpManager.post("http://api.novel.example/book/chapter_info")
                .params("business_data", businessData);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                // The full response text is passed on whether code is 1 or not, so the caller must
                // check code itself. Only text that is not valid JSON is logged and skips the
                // callback.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 1) {
                        if (resultCallback != null) {
                            resultCallback.onResult(json);
                        }
                    } else {
                        String message = jsonObject.optString("message");
                        if (resultCallback != null) {
                            resultCallback.onResult(json);
                        }
                    }
                } catch (Exception e) {
                    Logger.log("AppActivityImpl", "Exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * 获取指定操作 ID 的参数配置值。
     *
     * @param actionId 操作 ID
     * @return 参数配置值
     */
    @Override
    public String getChapterParameter(int actionId) {
        // The parameter config is a JSON object keyed by the id as a string. For example, actionId
        // 7 looks up "7" and returns its parameter_value1, or an empty string when that key is
        // absent.
        JSONObject jsonObject = TaskConfigHelper.getParameterConfig().optJSONObject(String.valueOf(actionId));
        return jsonObject == null ? "" : jsonObject.optString("parameter_value1");
    }

    /**
     * 判断是否允许显示 Banner 广告，根据广告免显示时间戳与当前时间戳对比。
     *
     * @return 是否允许显示 Banner 广告
     */
    @Override
    public boolean canShowBanner(Context context) {
        // bannerAdTimeStamp 免广结束时间戳
        long bannerAdTimeStamp = SpHelper.getLong("is_show_banner_ad", 0L);
        // The stored value is the moment ad-free time ends, and the default 0 allows the banner.
        // For example, a stored end 15 minutes ahead gives a negative difference and false until
        // that moment passes.
        long currentTimeStamp = System.currentTimeMillis();
        // 差值小于0，开启无广告模式
        return currentTimeStamp - bannerAdTimeStamp >= 0;
    }

    /**
     * 判断是否需要显示作者红包，根据章节索引和倍数参数进行显示控制。
     *
     * @param readChapterCount 已阅读章节数
     * @param chapterIndex 章节索引
     * @return 是否需要显示作者红包
     */
    @Override
    public boolean shouldShowAuthorRedPacket(int readChapterCount, int chapterIndex) {
        // readChapterCount picks the config entry whose value is the interval. A persistent
        // counter in SpHelper counts distinct chapter indexes, and the packet shows when the count
        // reaches that interval.
        try {
            String multipleStr = getChapterParameter(readChapterCount);

            int numTime = SpHelper.getInt("SHOW_AUTHOR_HB", 0);

            // Asking again for the same chapter returns the cached answer without counting, so
            // repeated checks of one chapter count once.
            if (chapterIndex == lastRewardPosition) {
                return lastRewardResult;
            }

            // The count is saved before the interval is parsed, so it advances even when parsing
            // later fails.
            numTime++;
            SpHelper.putInt("SHOW_AUTHOR_HB", numTime);
            lastRewardPosition = chapterIndex;

            double multipleVal = Double.parseDouble(multipleStr);
            // Example with interval "3" and chapters 10, 11, 12: the counts are 1, 2, 3, so
            // chapter 12 gives true and resets the counter to 0. The int is compared as a double,
            // so "3.0" also matches.
            if (numTime == multipleVal) {
                SpHelper.putInt("SHOW_AUTHOR_HB", 0);
                lastRewardResult = true;
            } else {
                lastRewardResult = false;
            }
        } catch (Exception ignored) {
            // An interval that is not a number ends up here and yields false for this chapter.
            lastRewardResult = false;
        }
        return lastRewardResult;
    }

    /**
     * 获取章节内容，通过 POST 请求与服务器交互。
     *
     * @param bookId 书籍 ID
     * @param orderNum 章节顺序号
     * @param resultCallback 结果回调
     */
    @Override
    public void fetchChapterContent(String bookId, int orderNum, ResultCallback resultCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("book_id", bookId);
        paramsMap.put("order_num", orderNum);
        String businessData = new Gson().toJson(paramsMap);

        PostRequest request = (PostRequest) RetrofitHttpManager.post("http://api.novel.example/book/chapter_content")
                .params("business_data", businessData);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                // The response is handed over unparsed with no code check. Errors are ignored, so
                // the callback may never fire.
                if (resultCallback != null) {
                    resultCallback.onResult(json);
                }
            }
        });
    }

    /**
     * 显示奖励提示信息，根据任务类型显示不同的提示。
     *
     * @param taskType 任务类型
     */
    @Override
    public void showRewardTip(Context context,int taskType) {
        // Only task types 4, 5 and 6 have a tip; any other type shows nothing.
        if (taskType == 4) {
            TipDialogHelper.getInstance().showTipByResId(context, 2131820552);
        } else if (taskType == 5) {
            TipDialogHelper.getInstance().showTipByResId(context, 2131820553);
        } else if (taskType == 6) {
            TipDialogHelper.getInstance().showTipByResId(context, 2131820554);
        }
    }

    /**
     * 显示红包结果弹窗，展示获得的金额并显示相关动画。
     *
     * @param drawAmount 获得的金额
     * @param viewGroup 动画容器
     */
    @Override
    public void showRedPacketResult(Context context,double drawAmount,RelativeLayout rlContent,ImageView imageView,TextView earnTitle,ImageView ivTitle1,TextView wealthTitle,ViewGroup viewGroup,LinearLayout rlReward,ResultCallback resultCallback) {
        // The amount is formatted with the flag true and prefixed with a plus sign. The title text
        // is set before RewardHelper shows the badge and the dialog, and resultCallback is handed
        // to the dialog.
        earnTitle.setText("+" + AmountFormatter.format(drawAmount, true));

        RewardHelper.showRedPacketBadge(context,ivTitle1,rlContent,1,true,1);
        wealthTitle.setText("恭喜获得");

        RewardHelper.showRedPacketDialog(context,rlContent,null,imageView,null,viewGroup,rlReward,1,drawAmount,true,resultCallback);
    }

    /**
     * Posts with no parameters. On code 1 the whole response is mapped to ChapterRewardEntry by
     * Gson, and chapter_task_info is saved through TaskConfigHelper before the reward dialog opens
     * with resultCallback. Other codes show the server message if there is one. Any exception,
     * including a missing code field, is only printed, and network errors are ignored.
     */
    @Override
    public void submitChapter(Context context, ResultCallback resultCallback) {
        RetrofitHttpManager.post("http://api.novel.example/game/chapter_submit")
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onSuccess(String json) {
                        super.onSuccess(json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 1) {
                                ChapterRewardEntry rewardEntity = new Gson().fromJson(json, ChapterRewardEntry.class);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // 保存 chapter_submit 接口返回的 chapter_task_info
                                JSONObject chapterTaskInfo = data.optJSONObject("chapter_task_info");
                                TaskConfigHelper.saveChapterTaskInfo(chapterTaskInfo);
                                
                                DialogHelper.showChapterRewardDialog(context,rewardEntity, resultCallback);
                            } else {
                                String message = jsonObject.optString("message");
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(AppContextHolder.getContext(), message, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 记录事件，通过事件追踪工具记录事件名称和参数。
     *
     * @param eventName 事件名称
     * @param paramsMap 参数映射表
     */
    @Override
    public void onEvent(String eventName, Map<String, String> paramsMap) {
        EventTracker.trackEvent(eventName, paramsMap);
    }

    /**
     * 获取任务配置列表。
     *
     * @return 任务配置列表
     */
    @Override
    public JSONArray getTaskConfig() {
        return TaskConfigHelper.getTaskList();
    }

    /**
     * 预加载 Banner 广告。
     */
    @Override
    public void preloadBanner(Context context) {
        AdManager.getInstance().preloadBannerAd(context);
    }

    /**
     * 显示书籍简介弹窗。
     *
     * @param briefText 书籍简介
     */
    @Override
    public void showBookBrief(Context context, String briefText) {
        DialogHelper.showBookBriefDialog(context,briefText);
    }

    /**
     * 显示全局 Toast 提示。
     *
     * @param message 提示信息
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showToast(AppContextHolder.getContext(), message, 0);
    }

    /**
     * 通过 ActivityUtils 检查 Activity 的状态。
     *
     * @return 检查结果
     */
    @Override
    public boolean isActivityFinished(Context activity) {
        // Returns the negation of isActivityAlive. The context must be an Activity, or the cast
        // throws ClassCastException.
        return !ActivityUtils.isActivityAlive(((Activity)activity));
    }

    /**
     * 显示章节列表弹窗。
     *
     * @param currentIndex 当前章节索引
     * @param resultCallback 结果回调
     */
    @Override
    public void showChapterList(Context context,int currentIndex, ResultCallback resultCallback) {
        DialogHelper.showChapterListDialog(context,currentIndex, resultCallback);
    }

    /**
     * 销毁广告。
     */
    @Override
    public void destroyAd() {
        AdManager.getInstance().onDestroy();
    }

    /**
     * 打开书籍评论页面。
     *
     * @param bookId 书籍 ID
     * @param bookName 书籍名称
     */
    @Override
    public void openBookComment(Context context, String bookId, String bookName) {
        BookCommentActivity.Companion.start(context, bookId, bookName);
    }

}

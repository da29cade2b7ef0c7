package com.liquid.adx.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * One ad of an ADX answer, as the server sent it: an own-flow ad (empty payload or "ownflow")
 * that shows and plays for its duration, or a payload naming a network, or a backup list.
 */
class AdxAd implements LiquidRewardVideoAd, LiquidDrawVideoAd, LiquidFeedAd {
    private String id;
    private String uuid;
    private String payload;
    private String extra_info;
    private String title;
    private double duration;
    private boolean is_app;
    private List<String> adx_backup_list;

    private transient TextView view;
    private transient LiquidRewardVideoAd.InteractionListener rewardListener;
    private transient LiquidDrawVideoAd.InteractionListener drawListener;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getPayload() {
        return payload;
    }

    @Override
    public String getExtraInfo() {
        return extra_info;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public List<String> getAdxBackupList() {
        return adx_backup_list;
    }

    @Override
    public boolean isApp() {
        return is_app;
    }

    @Override
    public void setInteractionListener(LiquidRewardVideoAd.InteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void setInteractionListener(LiquidDrawVideoAd.InteractionListener listener) {
        drawListener = listener;
    }

    /**
     * Shown at once; after its duration the video completes, earns the reward and closes.
     */
    @Override
    public void showRewardVideoAd(Activity activity, boolean isCached) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (rewardListener != null) rewardListener.onAdShow();
        });
        handler.postDelayed(() -> {
            if (rewardListener == null) return;
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify();
            rewardListener.onAdClose();
        }, (long) (duration * 1000));
    }

    /**
     * The creative: the ad's title on a plain view; a tap on it is the ad's click.
     */
    @Override
    public View getView() {
        if (view == null && AdTool.getAdTool().getContext() != null) {
            view = new TextView(AdTool.getAdTool().getContext());
            view.setText(title);
            view.setTextColor(Color.BLACK);
            view.setBackgroundColor(Color.LTGRAY);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                if (drawListener != null) drawListener.onAdClicked(v, 0);
            });
        }
        return view;
    }

    @Override
    public void render() {
        View v = getView();
        if (drawListener != null) drawListener.onRenderSuccess(v, 0, 0);
    }

    @Override
    public void startVideo() {
        if (drawListener != null) drawListener.onAdShow(getView(), 0);
    }

    @Override
    public void destroy() {
        drawListener = null;
        rewardListener = null;
    }
}

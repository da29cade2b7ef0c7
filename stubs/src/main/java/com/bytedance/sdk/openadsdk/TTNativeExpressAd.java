// Stand-in for the Pangle (CSJ) SDK's express (template) ad: feed, banner, draw and interstitial (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdNetwork;

public class TTNativeExpressAd {
    private final String codeId;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean attached;
    private boolean rendered;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        codeId = slot.getCodeId();
        view = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.addView(AdNetwork.CSJ.creative(context, codeId),
                new FrameLayout.LayoutParams(slot.expressWidthPx(density), slot.expressHeightPx(density)));
        TextView close = new TextView(context);
        close.setText("×");
        close.setContentDescription("dislike");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real SDK shows a dislike dialog; this stub skips it, selects the first
                // option at once and never calls onCancel.
                if (dislikeCallback == null) return;
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "不感兴趣", false);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                attached = true;
                if (rendered) show();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public int getInteractionType() {
        return AdNetwork.CSJ.isDownload(codeId) ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Rendering always succeeds here, so onRenderFail is never called.
     */
    public void render() {
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                rendered = true;
                if (attached) show();
            }
        });
    }

    /**
     * No dialog is shown and the activity is ignored; the ad shows on a later main-looper turn and
     * dismisses itself after playMillis.
     */
    public void showInteractionExpressAd(Activity activity) {
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
            }
        }, AdNetwork.CSJ.playMillis);
    }

    private void show() {
        if (shown) return;
        shown = true;
        if (listener != null) listener.onAdShow(view, getInteractionType());
        final ExpressVideoAdListener video = videoListener;
        if (video != null) {
            video.onVideoLoad();
            video.onVideoAdStartPlay();
            AdNetwork.CSJ.post(new Runnable() {
                @Override
                public void run() {
                    video.onVideoAdComplete();
                }
            }, AdNetwork.CSJ.playMillis);
        }
    }

    /**
     * Only drops the listeners here; the view is left as it is.
     */
    public void destroy() {
        listener = null;
        videoListener = null;
        dislikeCallback = null;
    }
}

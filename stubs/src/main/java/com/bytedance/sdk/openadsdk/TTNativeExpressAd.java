// Stand-in for the Pangle (CSJ) SDK's express (template) ad: feed, banner, draw and interstitial (com.bytedance.sdk.openadsdk); see StandIn.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTNativeExpressAd {
    private final String codeId;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot) {
        codeId = slot.getCodeId();
        view = new FrameLayout(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.addView(StandIn.creative(context, codeId),
                new FrameLayout.LayoutParams(slot.expressWidthPx(density), slot.expressHeightPx(density)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(v, getInteractionType());
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show();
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

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
            }
        }, StandIn.playMillis);
    }

    private void show() {
        if (shown) return;
        shown = true;
        if (listener != null) listener.onAdShow(view, getInteractionType());
        final ExpressVideoAdListener video = videoListener;
        if (video != null) {
            video.onVideoLoad();
            video.onVideoAdStartPlay();
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    video.onVideoAdComplete();
                }
            }, StandIn.playMillis);
        }
    }

    public void destroy() {
        listener = null;
        videoListener = null;
    }
}

// Stand-in for the Tencent GDT SDK's native ad data (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;

import java.util.List;

import standin.AdNetwork;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public static class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    public String getTitle() {
        return "GDT ad " + posId;
    }

    public String getIconUrl() {
        return "";
    }

    public boolean isAppAd() {
        return AdNetwork.GDT.isDownload(posId);
    }

    public AppMiitInfo getAppMiitInfo() {
        return isAppAd() ? new AppMiitInfo(AdNetwork.GDT.appName(posId)) : null;
    }

    /** Video length in milliseconds. */
    public int getVideoDuration() {
        return (int) AdNetwork.GDT.playMillis;
    }

    public int getAdPatternType() {
        return AdPatternType.NATIVE_VIDEO;
    }

    /**
     * Fixed at 0, as is getProgress below, while the SDK reports the app download's status and
     * progress.
     */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) eventListener.onADClicked();
            }
        };
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(click);
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(click);
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) eventListener.onADExposed();
            }
        });
    }

    /**
     * Only a blank view is added and the video callbacks follow on timers, while the SDK plays the
     * ad's video in the given view.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
        mediaView.addView(new View(mediaView.getContext()), new FrameLayout.LayoutParams(-1, -1));
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                listener.onVideoInit();
                listener.onVideoLoaded((int) (AdNetwork.GDT.playMillis / 1000));
                listener.onVideoReady();
                listener.onVideoStart();
            }
        });
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) listener.onVideoCompleted();
            }
        }, AdNetwork.GDT.playMillis);
    }

    /**
     * Empty in this stub, while the SDK resumes the ad's video playback.
     */
    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}

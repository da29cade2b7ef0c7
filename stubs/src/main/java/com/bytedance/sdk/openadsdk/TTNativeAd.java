// Stand-in for the Pangle (CSJ) SDK's self-render native ad (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import standin.AdNetwork;

public class TTNativeAd {
    final String codeId;
    final FrameLayout adView;
    private final Map<String, Object> mediaExtra;

    TTNativeAd(Context context, String codeId) {
        this.codeId = codeId;
        this.mediaExtra = AdNetwork.CSJ.mediaExtra(codeId);
        adView = new FrameLayout(context);
        adView.addView(AdNetwork.CSJ.creative(context, codeId), new FrameLayout.LayoutParams(-1, -1));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "Pangle ad " + codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    /**
     * Always null here, unlike the real SDK's icon.
     */
    public TTImage getIcon() {
        return null;
    }

    /**
     * A blank bitmap in this stub, not the real ad logo.
     */
    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    }

    public int getInteractionType() {
        return AdNetwork.CSJ.isDownload(codeId) ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getAdView() {
        return adView;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(v, TTNativeAd.this);
            }
        });
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdCreativeClick(v, TTNativeAd.this);
            }
        });
        // onAdShow is posted at once whether or not the container is on screen, while the real SDK
        // waits for the ad to be visible.
        AdNetwork.CSJ.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    public void destroy() {
    }
}

// Stand-in for the Baidu Mobads SDK's self-render feed ad (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.view.View;

import standin.AdNetwork;

public class NativeResponse {
    private final String adPlaceId;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    /**
     * Title, brand, description and duration come from the place id and AdNetwork.BAIDU, not from
     * a served ad as in the SDK.
     */
    public String getTitle() {
        return "Ad " + adPlaceId;
    }

    public boolean isNeedDownloadApp() {
        return AdNetwork.BAIDU.isDownload(adPlaceId);
    }

    public String getAppPackage() {
        return AdNetwork.BAIDU.isDownload(adPlaceId) ? AdNetwork.BAIDU.appPackage(adPlaceId) : "";
    }

    public String getBrandName() {
        return AdNetwork.BAIDU.appName(adPlaceId);
    }

    /** Video length in seconds. */
    public int getDuration() {
        return (int) (AdNetwork.BAIDU.playMillis / 1000);
    }

    public String getDesc() {
        return "Baidu ad " + adPlaceId;
    }

    /** Binds the app's own view: exposure is reported once, clicks as they happen. */
    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
    }
}

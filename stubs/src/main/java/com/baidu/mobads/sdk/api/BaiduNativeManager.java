// Stand-in for the Baidu Mobads SDK's feed ad loader (com.baidu.mobads); see standin.AdNetwork.BAIDU.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdNetwork;

public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    /**
     * The request parameters are ignored here, while the SDK sends them with its ad request.
     */
    public void loadFeedAd(RequestParameters params, final FeedAdListener listener) {
        AdNetwork.BAIDU.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.BAIDU.refuses(adPlaceId)) {
                    listener.onNoAd(AdNetwork.BAIDU.errorCode, "no ad for " + adPlaceId);
                    return;
                }
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(adPlaceId)));
            }
        });
    }
}

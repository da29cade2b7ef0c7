// Stand-in for what the Pangle (CSJ) SDK's reward and full-screen video ads share (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

import standin.AdNetwork;

abstract class TTVideoAd {
    final String codeId;
    private final Map<String, Object> mediaExtra;

    TTVideoAd(String codeId) {
        this.codeId = codeId;
        this.mediaExtra = AdNetwork.CSJ.mediaExtra(codeId);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return AdNetwork.CSJ.isDownload(codeId) ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtra;
    }

    /**
     * Bidding reports are only recorded in AdNetwork.CSJ in this stub, not sent to a server as the
     * real SDK does.
     */
    public void setPrice(double price) {
        AdNetwork.CSJ.record("price " + codeId + " " + price);
    }

    public void win(double price) {
        AdNetwork.CSJ.record("win " + codeId + " " + price);
    }

    public void loss(double price, String reason, String bidder) {
        AdNetwork.CSJ.record("loss " + codeId + " " + price + " " + reason + " " + bidder);
    }
}

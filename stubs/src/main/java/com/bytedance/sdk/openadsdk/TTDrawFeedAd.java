// Stand-in for the Pangle (CSJ) SDK's draw (vertical video) feed ad (com.bytedance.sdk.openadsdk); see standin.AdNetwork.CSJ.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }
}

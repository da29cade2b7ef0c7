// Stand-in for the Tencent GDT SDK's express (template) feed ad loader (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetwork;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> list);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, so the options never reach the loaded views, while in the SDK they
     * shape the video playback of those ads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(final int count) {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.GDT.refuses(posId) || context == null) {
                    listener.onNoAD(new AdError(AdNetwork.GDT.errorCode, "no ad for " + posId));
                    return;
                }
                List<NativeExpressADView> list = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new NativeExpressADView(context, size, posId, listener));
                }
                listener.onADLoaded(list);
            }
        });
    }
}

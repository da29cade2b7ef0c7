// Stand-in for the Tencent GDT SDK's native (self-render) ad loader (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetwork;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        AdNetwork.GDT.post(new Runnable() {
            @Override
            public void run() {
                if (AdNetwork.GDT.refuses(posId)) {
                    listener.onNoAD(new AdError(AdNetwork.GDT.errorCode, "no ad for " + posId));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                // Yields max(1, count) ads, so 0 still gives one; Tencent's SDK can return fewer
                // ads than requested.
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new NativeUnifiedADData(posId));
                }
                listener.onADLoaded(list);
            }
        });
    }
}

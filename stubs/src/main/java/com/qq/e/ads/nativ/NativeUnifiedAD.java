// Stand-in for the Tencent GDT SDK's native (self-render) ad loader (com.qq.e); see com.qq.e.StandIn.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.StandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.refuses(posId)) {
                    listener.onNoAD(new AdError(StandIn.errorCode, "no ad for " + posId));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new NativeUnifiedADData(posId));
                }
                listener.onADLoaded(list);
            }
        });
    }
}

// Stand-in for the Tencent GDT SDK's express ad view (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdNetwork;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    /**
     * The creative is added at once and onRenderSuccess never fires, while the SDK's view needs
     * render() and reports the result.
     */
    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdNetwork.GDT.creative(context, posId), new LayoutParams(size.width > 0 ? size.width : LayoutParams.MATCH_PARENT,
                size.height > 0 ? size.height : LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }
}

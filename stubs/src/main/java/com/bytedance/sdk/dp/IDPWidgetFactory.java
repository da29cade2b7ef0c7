// Stand-in for the content SDK's (com.bytedance.sdk.dp) IDPWidgetFactory: loads the widgets the app shows.
package com.bytedance.sdk.dp;

import java.util.List;

public interface IDPWidgetFactory {
    void loadBanner(DPWidgetBannerParams params, Callback callback);

    void loadNativeNews(DPWidgetNewsParams params, NativeCallback callback);

    interface Callback {
        void onError(int code, String msg);

        void onSuccess(IDPElement element);
    }

    interface NativeCallback {
        void onError(int code, String msg);

        void onSuccess(List<IDPNativeData> list);
    }
}

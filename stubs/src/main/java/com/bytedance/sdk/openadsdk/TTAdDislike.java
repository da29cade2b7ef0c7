// Stand-in for the Pangle (CSJ) SDK's dislike types (com.bytedance.sdk.openadsdk); an express ad's close control calls the callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}

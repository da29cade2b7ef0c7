// Stand-in for the Tencent X5 WebView SDK (not served): the system WebView, with the X5 calls the app makes.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    /** X5's crash details for crash reports; no X5 core runs here, so there are none. */
    public static String getCrashExtraMessage(Context context) {
        return "";
    }
}

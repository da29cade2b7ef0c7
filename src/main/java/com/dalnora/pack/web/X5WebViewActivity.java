/*
 * Reuses WebViewActivity's launch and page setup, but starts this class and overrides
 * createWebView to build Tencent's X5 WebView instead of the platform one.
 */
package com.dalnora.pack.web;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The web page on Tencent's X5 WebView.
 */
public class X5WebViewActivity extends WebViewActivity {

    public static void startWebViewActivity(Context context, String url, StartPreCall call) {
        start(context, X5WebViewActivity.class, url, call);
    }

    @Override
    protected WebView createWebView() {
        return new WebView(this);
    }
}

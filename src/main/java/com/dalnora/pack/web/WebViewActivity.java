/*
 * Opens a web page in its own activity. start puts the url in an intent, lets the caller's
 * StartPreCall add extras, and launches whichever page class it is given, so subclasses reuse it
 * with their own class. onCreate reads those extras to style the title bar, gets the view from the
 * overridable createWebView, enables JavaScript and loads the url. Back walks the page history
 * before leaving, and onDestroy releases the view.
 */
package com.dalnora.pack.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalnora.pack.base.AppBaseActivity;
import com.dt.djmfxs.R;

/**
 * Shows a web page (agreements, help) under a title bar. Extras: "url", "title", "from" and
 * "key_title_color_black" (a white bar with a black title instead of the red one).
 */
public class WebViewActivity extends AppBaseActivity {

    /** Lets the caller add its extras to the intent before the page starts. */
    public interface StartPreCall {
        void callIntent(Intent intent);
    }

    protected WebView webView;

    public static void startWebViewActivity(Context context, String url, StartPreCall call) {
        start(context, WebViewActivity.class, url, call);
    }

    /**
     * The callback runs after "url" is put, so a callback that puts "url" itself replaces the
     * argument.
     */
    static void start(Context context, Class<? extends WebViewActivity> page, String url, StartPreCall call) {
        Intent intent = new Intent(context, page);
        intent.putExtra("url", url);
        if (call != null) {
            call.callIntent(intent);
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        return "p_web";
    }

    protected WebView createWebView() {
        return new WebView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_page);
        TextView title = findViewById(R.id.page_title);
        TextView back = findViewById(R.id.page_back);
        title.setText(getIntent().getStringExtra("title"));
        // Without the extra, the default false leaves the layout's own colors untouched.
        if (getIntent().getBooleanExtra("key_title_color_black", false)) {
            findViewById(R.id.page_title_bar).setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);
            back.setTextColor(Color.BLACK);
        }
        back.setOnClickListener(v -> finish());
        // Kept in the field so onBackPressed and onDestroy can reach the same view.
        webView = createWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout content = findViewById(R.id.page_content);
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // The null check covers a back press before onCreate has assigned the view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the view's resources before the activity itself is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}

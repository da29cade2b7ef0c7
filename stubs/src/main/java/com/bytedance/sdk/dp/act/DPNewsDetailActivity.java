// Stand-in for the content SDK's news detail page: shows the article it opens with and reports the time spent on it.
package com.bytedance.sdk.dp.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import app.report.StayTimeReporter;
import common.AppContextHolder;
import detail.NewsDetailArgsBuilder;

public class DPNewsDetailActivity extends Activity {
    private long resumedAt;

    public static void a(NewsDetailArgsBuilder args) {
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, DPNewsDetailActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("title", args.item == null ? "" : args.item.getTitle())
                .putExtra("category", args.item == null ? "" : args.item.getCategory()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StayTimeReporter.reportStayTime(getIntent().getStringExtra("category"), "news_detail",
                SystemClock.elapsedRealtime() - resumedAt);
    }
}

// Stand-in for the content SDK's draw (full-screen video) player page: the item it opens with, its report entry and,
// with a draw ad code id, one ad cell (DrawAdHolder) that it binds and drives.
package com.bytedance.sdk.dp.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;

import adcore.AdSlot;
import adcore.CacheManager;
import app.report2.ReportFragment;
import callback.DrawListener;
import com.bytedance.sdk.dp.proguard.drawad.DrawAdHolder;
import base.BaseFragment;
import common.AppContextHolder;
import model.DrawItem;

public class DPDrawPlayActivity extends FragmentActivity {
    static DrawItem item;
    static IDPDrawListener listener;
    static IDPAdListener adListener;
    static float reportTopPadding;
    public DrawAdHolder adHolder;
    public View adCell;

    public static void b(DrawItem item, String drawAdCodeId, String nativeAdCodeId, String scene,
                         IDPDrawListener listener, IDPAdListener adListener) {
        e(item, drawAdCodeId, nativeAdCodeId, scene, listener, adListener, 64f);
    }

    public static void e(DrawItem item, String drawAdCodeId, String nativeAdCodeId, String scene,
                         IDPDrawListener listener, IDPAdListener adListener, float reportTopPadding) {
        DPDrawPlayActivity.item = item;
        DPDrawPlayActivity.listener = listener;
        DPDrawPlayActivity.adListener = adListener;
        DPDrawPlayActivity.reportTopPadding = reportTopPadding;
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, DPDrawPlayActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("group_id", item == null ? 0L : item.getGroupId())
                .putExtra("ad_code_id", drawAdCodeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(item == null ? "" : item.getTitle());
        TextView report = new TextView(this);
        report.setText("举报");
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReport();
            }
        });
        layout.addView(title);
        layout.addView(report);
        setContentView(layout);
        String adCodeId = getIntent().getStringExtra("ad_code_id");
        if (adCodeId != null && !adCodeId.isEmpty()) {
            showAdCell(layout, adCodeId);
        }
    }

    private void showAdCell(LinearLayout layout, String adCodeId) {
        int listenerKey = System.identityHashCode(this);
        if (adListener != null) {
            CacheManager.getInstance().adListeners.put(listenerKey, adListener);
        }
        AdSlot slot = new AdSlot(adCodeId, listenerKey);
        DPWidgetDrawParams params = new DPWidgetDrawParams();
        params.mListener = listener;
        adHolder = new DrawAdHolder(0, slot, new DrawListener() {
            @Override
            public int getCurrentIndex() {
                return 0;
            }

            @Override
            public void scrollToNext(boolean smooth) {
                finish();
            }

            @Override
            public void onVideoRenderStart() {
            }

            @Override
            public void onItemPlayStart(DrawItem drawItem) {
            }

            @Override
            public VideoCallback getVideoCallback() {
                return null;
            }
        }, params);
        adCell = LayoutInflater.from(this).inflate((Integer) adHolder.getLayoutResId(), layout, false);
        layout.addView(adCell, new LinearLayout.LayoutParams(-1, 0, 1));
        adHolder.bind(item, 0, adCell);
        CacheManager.getInstance().loadAd(slot, 1, new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                adHolder.rebind(false, item, 0, adCell);
                adHolder.attachActivity(DPDrawPlayActivity.this, null);
                adHolder.onSelected();
                adHolder.onResume();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adHolder != null) {
            adHolder.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adHolder != null) {
            adHolder.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adHolder != null) {
            adHolder.onRecycle();
        }
    }

    public void openReport() {
        DPWidgetDrawParams params = new DPWidgetDrawParams();
        params.mListener = listener;
        params.mReportTopPadding = reportTopPadding;
        final ReportFragment page = ReportFragment.newInstance(false).setReportSource(1).setDrawParams(params)
                .setContent(String.valueOf(getIntent().getLongExtra("group_id", 0L)), item);
        page.setReportListener(new ReportFragment.ReportListener() {
            @Override
            public void onReportResult(boolean success) {
                getSupportFragmentManager().beginTransaction().remove(page.getFragment2()).commit();
            }

            @Override
            public void onPageShow(BaseFragment fragment) {
            }

            @Override
            public void onPageHide(BaseFragment fragment) {
            }
        });
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page.getFragment2()).commit();
    }
}

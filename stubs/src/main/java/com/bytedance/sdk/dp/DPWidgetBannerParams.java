// Stand-in for the content SDK's (com.bytedance.sdk.dp) DPWidgetBannerParams: settings of a video banner widget.
package com.bytedance.sdk.dp;

import android.graphics.Typeface;

public class DPWidgetBannerParams {
    public int mWidth;
    public int mHeight;
    public String mScene = "";
    public float[] mRadius = new float[8];
    public int mTitleGravity = 2;
    public float mTitleLeftMargin = 16;
    public float mTitleRightMargin = 16;
    public float mTitleTextSize = 16;
    public int mTitleTextColor = 0xFFFFFFFF;
    public Typeface mTitleTypeface;
    public float mUpTextSize = 12;
    public int mUpTextColor = 0xFFFFFFFF;
    public Typeface mUpTypeface;
    public boolean mShowUp = true;
    public DPComponentPosition mComponentPosition = DPComponentPosition.OTHER;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;
}

// Stand-in for the content SDK's (com.bytedance.sdk.dp) DPWidgetNewsParams: settings of a news feed widget.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
    public String mNewsDrawAdCodeId = "";
    public String mNewsDrawNativeAdCodeId = "";
    public String mScene = "";
    public String mChannelCategory = "__all__";
    public float mReportTopPadding = 64;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;
}

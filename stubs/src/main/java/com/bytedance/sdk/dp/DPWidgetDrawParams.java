// Stand-in for the content SDK's (com.bytedance.sdk.dp) DPWidgetDrawParams: settings of a draw (video feed) widget.
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public float mReportTopPadding = 64;
    public int mBottomOffset = 0;
    public IDPDrawListener mListener;
}

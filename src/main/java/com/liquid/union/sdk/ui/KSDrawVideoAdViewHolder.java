/*
 * Holds only the video time text view, looked up by id; null if absent.
 */
package com.liquid.union.sdk.ui;

import android.view.View;
import android.widget.TextView;

import com.liquid.union.sdk.R;

public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;

    public KSDrawVideoAdViewHolder(View view) {
        ad_video_time = view.findViewById(R.id.ad_video_time);
    }
}

/*
 * Caches the views of another draw video ad layout, looked up once by id: the container and video
 * group, the thumbnail, the title and action rows with their text views, and the time and
 * description texts.
 */
package com.liquid.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liquid.union.sdk.R;

public class TTDrawVideoAdViewHolder {
    public ViewGroup layout_container_ad;
    public ViewGroup video_layout;
    public RelativeLayout adInfoContainer;
    public ImageView img_thumb;
    public TextView ad_title;
    public TextView ad_action;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public View layoutTitle;
    public View layoutAction;

    /**
     * Each lookup yields null for an id missing from the given layout, so a field can be null and
     * callers must check it before binding.
     */
    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        img_thumb = view.findViewById(R.id.img_thumb);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
    }
}

/*
 * Holds the views of one network's draw video layout, looked up by id once: the network's own
 * NativeAdContainer and MediaView types sit at the root and the video slot, next to the title,
 * action, time, description and app card views. Binding code reads these public fields directly.
 */
package com.liquid.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liquid.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class GDTDrawVideoAdViewHolder {
    public NativeAdContainer layout_container_ad;
    public MediaView video_layout;
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public TextView ad_title;
    public TextView ad_action;
    public ImageView iv_app_icon;
    public View rl_ad_detail_card;
    public View iv_close;
    public View layoutTitle;
    public View layoutAction;

    /**
     * The generic findViewById casts each result to the field's type at runtime, so a view with
     * that id but another class throws ClassCastException, while an id missing from the layout
     * leaves the field null and must be checked before use.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        ad_title = view.findViewById(R.id.ad_title);
        ad_action = view.findViewById(R.id.ad_action);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_close = view.findViewById(R.id.iv_close);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        layoutAction = view.findViewById(R.id.layoutAction);
    }
}

/*
 * Holds the views of one draw video ad item, looked up once by id from an inflated layout so
 * binding code can fill them without repeated findViewById calls. The fields are public and
 * mutable; binding code reads and sets them directly, and one holder belongs to one inflated item
 * view.
 */
package com.liquid.union.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liquid.union.sdk.R;

public class DrawVideoAdViewHolder {
    public ViewGroup layout_container_ad;
    public ViewGroup video_layout;
    public ImageView iv_head_icon;
    public ImageView iv_app_icon;
    public ImageView img_thumb;
    public TextView user_nick_name;
    public TextView tv_app_name;
    public TextView tv_desc;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public TextView btn_video_ad_action;
    public ProgressBar pb_ad;
    public View iv_close;
    public View rl_ad_detail_card;
    public View ll_ad_detail;

    /**
     * findViewById returns null for an id that this layout does not contain, so any field can stay
     * null when a layout omits that view; callers must check before use. Each lookup is also cast
     * to the field's declared type, so a view with a matching id but another class throws
     * ClassCastException.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        img_thumb = view.findViewById(R.id.img_thumb);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        pb_ad = view.findViewById(R.id.pb_ad);
        iv_close = view.findViewById(R.id.iv_close);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
    }
}

package com.dalnora.pack.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import bridge.ResultCallback;

/**
 * The red-packet result in the reading screen's own views: the pulsing badge over the title, then
 * the packet opening with the amount; a tap on it closes the result and hands the amount on.
 */
public class RewardHelper {

    public static void showRedPacketBadge(Context context, ImageView badge, RelativeLayout content, int type,
                                          boolean animate, int count) {
        content.setVisibility(View.VISIBLE);
        AnimViewUtils.setAnimEnabled(badge, animate);
    }

    public static void showRedPacketDialog(Context context, RelativeLayout content, View closeView, ImageView packet,
                                           View light, ViewGroup container, LinearLayout reward, int type,
                                           double amount, boolean cancelable, ResultCallback callback) {
        container.setVisibility(View.VISIBLE);
        content.setVisibility(View.VISIBLE);
        reward.setVisibility(View.VISIBLE);
        ScaleAnimation open = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        open.setDuration(300);
        packet.startAnimation(open);
        content.setOnClickListener(v -> {
            AnimViewUtils.clearAnim(packet);
            container.setVisibility(View.GONE);
            if (callback != null) {
                callback.onResult(String.valueOf(amount));
            }
        });
    }
}

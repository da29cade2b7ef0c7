package com.dalnora.pack.utils;

import android.view.View;

public class ViewUtils2 {

    public static void hideView(View view) {
        setViewVisible(view, false);
    }

    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

// Stand-in for the content SDK's image loader (proguard.image): the request is handed on to Glide.
package com.bytedance.sdk.dp.proguard.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    private final Context context;
    private String url;
    private RequestOptions options = new RequestOptions();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader centerCrop() {
        options = options.centerCrop();
        return this;
    }

    public ImageLoader resize(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public ImageLoader placeholder(int resId) {
        options = options.placeholder(resId).error(resId);
        return this;
    }

    public ImageLoader config(Bitmap.Config config) {
        options = options.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        return this;
    }

    public void into(ImageView view) {
        Glide.with(context).load(url).apply(options).into(view);
    }
}

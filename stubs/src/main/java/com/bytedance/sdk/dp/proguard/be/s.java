// Stand-in for the content SDK's obfuscated image loader entry (proguard.be.s): with, load, tag, config, fit, centerCrop, into.
package com.bytedance.sdk.dp.proguard.be;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.dp.proguard.image.ImageLoader;

public class s {
    private final ImageLoader loader;

    private s(ImageLoader loader) {
        this.loader = loader;
    }

    public static s 㵵(Context context) {
        return new s(ImageLoader.with(context));
    }

    public s 㭺(String url) {
        loader.load(url);
        return this;
    }

    public s 㶵(Object tag) {
        return this;
    }

    public s 䁒(Bitmap.Config config) {
        loader.config(config);
        return this;
    }

    public s ᮛ() {
        return this;
    }

    public s 㧄() {
        loader.centerCrop();
        return this;
    }

    public void 㟂(ImageView view) {
        loader.into(view);
    }
}

package common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a url into an ImageView (Glide), showing the placeholder until it arrives
 * and when the url is empty or fails.
 */
public class ImageLoader {

    public static void display(ImageView view, String url, int placeholder) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void load(ImageView view, String url, int placeholder) {
        display(view, url, placeholder);
    }
}

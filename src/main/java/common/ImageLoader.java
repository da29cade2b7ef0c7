package common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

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

    /** Loads at width x height, cropped to fill, with rounded corners of radius px. */
    public static void load(ImageView view, String url, int width, int height, int placeholder, int radius) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).override(width, height).transform(new CenterCrop(), new RoundedCorners(radius))
                .placeholder(placeholder).error(placeholder).into(view);
    }
}

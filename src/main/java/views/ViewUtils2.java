/*
 * Builds and fills feed item views, builds state pages, and mirrors a view's shown and enabled
 * state into LiveData kept in the view's own tags. The tag-held LiveData lives as long as the
 * view, until recycle drops it. The next lookup then creates a fresh instance, and observers of
 * the old one stop hearing changes. LiveData setValue must run on the main thread, so the
 * visibility methods share that requirement.
 */
package views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.dt.djmfxs.R;

/**
 * Feed item and state views: inflating, binding and showing them, with their shown and enabled
 * states as LiveData.
 */
public class ViewUtils2 {

    public static View inflate(Context context, int layout, int type) {
        // With a null parent, the layout root's own XML layout params are not applied; the
        // caller's container decides the size.
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        // Stores the item type on the view under its own tag id, so it can be read back without
        // extra state.
        view.setTag(R.id.view_item_type, type);
        return view;
    }

    public static void bind(View view, String image, String title, String desc, String info,
                            boolean showDislike, boolean showShare, boolean showLike) {
        ImageView imageView = view.findViewById(R.id.feed_item_image);
        if (imageView != null) {
            if (TextUtils.isEmpty(image)) {
                // Clearing the Glide request stops an earlier load from landing in a reused view
                // after the image is removed.
                Glide.with(view.getContext()).clear(imageView);
                imageView.setImageDrawable(null);
            } else {
                Glide.with(view.getContext()).load(image).into(imageView);
            }
        }
        setText(view, R.id.feed_item_title, title);
        setText(view, R.id.feed_item_desc, desc);
        setText(view, R.id.feed_item_info, info);
        // Each action view is optional in the layout; a missing one is skipped by setShown.
        setShown(view.findViewById(R.id.feed_item_dislike), showDislike);
        setShown(view.findViewById(R.id.feed_item_share), showShare);
        setShown(view.findViewById(R.id.feed_item_like), showLike);
    }

    /**
     * Clears the image and texts but leaves action visibility and any Glide request as they were.
     */
    public static void unbind(View view) {
        if (view == null) {
            return;
        }
        ImageView imageView = view.findViewById(R.id.feed_item_image);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        setText(view, R.id.feed_item_title, null);
        setText(view, R.id.feed_item_desc, null);
        setText(view, R.id.feed_item_info, null);
    }

    /**
     * A state page (empty, error...): its image, message, label and button.
     */
    public static View create(Context context, String content, int labelTxt, int btnTxt, int state) {
        // Image, message, label and button are stacked top to bottom in that order. state,
        // labelTxt and btnTxt are resource ids, while content is literal text.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageResource(state);
        TextView message = new TextView(context);
        message.setText(content);
        TextView label = new TextView(context);
        label.setText(labelTxt);
        Button button = new Button(context);
        button.setText(btnTxt);
        layout.addView(image);
        layout.addView(message);
        layout.addView(label);
        layout.addView(button);
        return layout;
    }

    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden view takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Every change through this method also updates the shown LiveData; setVisibility called
        // directly does not.
        MutableLiveData<Boolean> shown = liveData(view, R.id.view_shown_data);
        shown.setValue(visible);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    public static LiveData<Boolean> getShownLiveData(View view) {
        MutableLiveData<Boolean> shown = liveData(view, R.id.view_shown_data);
        // Seeded from the current visibility only the first time, so later direct setVisibility
        // calls are not reflected until setVisible runs.
        if (shown.getValue() == null) {
            shown.setValue(view.getVisibility() == View.VISIBLE);
        }
        return shown;
    }

    public static LiveData<Boolean> getEnabledLiveData(View view) {
        MutableLiveData<Boolean> enabled = liveData(view, R.id.view_enabled_data);
        // Unlike the shown state, this re-reads isEnabled on every call and overwrites the stored
        // value.
        enabled.setValue(view.isEnabled());
        return enabled;
    }

    public static void recycle(View view) {
        if (view == null) {
            return;
        }
        // Detaches the view so it can be added to another parent without an exception.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Dropping the tags means the next liveData call creates new instances. Observers of the
        // old ones stop getting updates.
        view.setTag(R.id.view_shown_data, null);
        view.setTag(R.id.view_enabled_data, null);
    }

    @SuppressWarnings("unchecked")
    private static MutableLiveData<Boolean> liveData(View view, int key) {
        // One MutableLiveData per tag key per view, created on first use. Anything else stored
        // under the key is replaced.
        Object data = view.getTag(key);
        if (!(data instanceof MutableLiveData)) {
            data = new MutableLiveData<Boolean>();
            view.setTag(key, data);
        }
        return (MutableLiveData<Boolean>) data;
    }

    private static void setText(View view, int id, String text) {
        // A layout without this id is skipped, so one bind path serves layouts with fewer fields.
        TextView textView = view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}

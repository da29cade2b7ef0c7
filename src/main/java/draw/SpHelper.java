package draw;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * One cell of the draw (full-screen video) feed. The feed inflates its layout, binds and rebinds
 * it with an item, and tells it when it is resumed, paused, selected, off screen or recycled.
 */
public abstract class SpHelper<T> {

    public abstract Object getLayoutResId();

    public abstract void bind(T data, int position, @NonNull View itemView);

    public abstract void rebind(boolean isReLoad, T data, int position, @NonNull View itemView);

    public abstract void attachActivity(Activity activity, adcore.SpHelper.ResultListener resultListener);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onInvisible() {
    }

    public void onSelected() {
    }

    public abstract void onRecycle();
}

package ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import views.ViewUtils2;

/**
 * Feed item
 */
public class FeedItemViewWrapper {

  public View view;

  public FeedItemViewWrapper(@NonNull View view) {
    this.view = view;
  }

  public static FeedItemViewWrapper wrap(@NonNull View view) {
    return new FeedItemViewWrapper(view);
  }

  /**
   * Inflating, binding and unbinding are all done by ViewUtils2. This class only holds the view.
   */
  public static FeedItemViewWrapper inflate(Context context, @LayoutRes int layout, int type) {
    return new FeedItemViewWrapper(ViewUtils2.inflate(context, layout, type));
  }

  /**
   * Bind data
   *
   * @param image display image
   * @param title display title
   * @param desc display description
   * @param info display extra info
   * @param showDislike show dislike
   * @param showShare show share
   * @param showLike show like
   */
  public void bind(String image, String title, String desc, String info, boolean showDislike,
      boolean showShare, boolean showLike) {
    // All three flags are passed through as given, so each one controls its own control
    // separately.
    ViewUtils2.bind(view, image, title, desc, info, showDislike, showShare, showLike);
  }

  @Nullable
  public View getView() {
    return view;
  }

  public void setVisible(boolean visible) {
    ViewUtils2.setVisible(this.view, visible);
  }

  /**
   * The view is unbound, but the reference is kept in the field.
   */
  public void recycle() {
    ViewUtils2.unbind(view);
  }
}

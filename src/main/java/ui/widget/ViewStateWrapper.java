/*
 * Thin wrapper around one state view. create builds that view through ViewUtils2 from text, label,
 * button and drawable resources, and every other method passes the wrapped view to ViewUtils2.
 */
package ui.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.LiveData;

import views.ViewUtils2;

/**
 * State, e.g. empty, error
 */
public class ViewStateWrapper {

  public View view;

  public ViewStateWrapper(@NonNull View view) {
    this.view = view;
  }

  public static ViewStateWrapper wrap(@NonNull View view) {
    return new ViewStateWrapper(view);
  }

  @NonNull
  public static ViewStateWrapper create(Context context, String content, @StringRes int labelTxt,
                                        @StringRes int btnTxt, @DrawableRes int state) {
    return new ViewStateWrapper(ViewUtils2.create(context, content, labelTxt, btnTxt, state));
  }

  /**
   * Fetched from ViewUtils2 on each call and not cached here.
   */
  public LiveData<Boolean> getShownLiveData() {
    return ViewUtils2.getShownLiveData(view);
  }

  /**
   * Nullable even though the constructor requires a view, because the public field can be
   * reassigned, including to null.
   */
  @Nullable
  public View getView() {
    return view;
  }

  public LiveData<Boolean> getEnabledLiveData() {
    return ViewUtils2.getEnabledLiveData(view);
  }

  public void recycle() {
    ViewUtils2.recycle(view);
  }
}

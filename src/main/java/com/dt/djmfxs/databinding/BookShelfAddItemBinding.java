/*
 * Binds a layout whose root is itself a single TextView. With no children to look up, bind only
 * null-checks the view and casts it.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dt.djmfxs.R;

public final class BookShelfAddItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BookShelfAddItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached, so the TextView itself, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.book_shelf_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfAddItemBinding bind(@NonNull View rootView) {
    // The only check in this bind: a null view throws here, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here.
    return new BookShelfAddItemBinding((TextView) rootView);
  }
}

/*
 * Binds one book-city list item. inflate creates the item and passes its root to bind. bind finds
 * the add text and the name text by id and returns a holder only when both exist. A missing one
 * throws an exception naming its id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class BookCityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookCityAdd;

  @NonNull
  public final TextView bookCityName;

  private BookCityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bookCityAdd, @NonNull TextView bookCityName) {
    this.rootView = rootView;
    this.bookCityAdd = bookCityAdd;
    this.bookCityName = bookCityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the item's own root for bind. An item meant for a list is usually
    // attached later by the list itself.
    View root = inflater.inflate(R.layout.book_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCityItemBinding bind(@NonNull View rootView) {
    int id;
    // With book_city_add found but book_city_name absent, id ends as R.id.book_city_name and that
    // name goes into the error.
    missingId: {
      id = R.id.book_city_add;
      TextView bookCityAdd = ViewBindings.findChildViewById(rootView, id);
      if (bookCityAdd == null) {
        break missingId;
      }

      id = R.id.book_city_name;
      TextView bookCityName = ViewBindings.findChildViewById(rootView, id);
      if (bookCityName == null) {
        break missingId;
      }

      // The cast holds only when the item's root element is a LinearLayout.
      return new BookCityItemBinding((LinearLayout) rootView, bookCityAdd, bookCityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_book_city layout and exposes its ScrollView root and its single
 * LinearLayout child, bookCityList, failing fast when that child is absent.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class FragmentBookCityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bookCityList;

  /**
   * Only bind calls this, and only after confirming the child exists, so neither field is ever
   * null.
   */
  private FragmentBookCityBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bookCityList) {
    this.rootView = rootView;
    this.bookCityList = bookCityList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters from parent
    // without being added to it; the add is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_book_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookCityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_city_list;
      // The search covers the views beneath rootView. A match of the wrong type fails with
      // ClassCastException at this assignment, while no match breaks out to the error path.
      LinearLayout bookCityList = ViewBindings.findChildViewById(rootView, id);
      if (bookCityList == null) {
        break missingId;
      }

      return new FragmentBookCityBinding((ScrollView) rootView, bookCityList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

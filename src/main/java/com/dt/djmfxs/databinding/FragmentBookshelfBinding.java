/*
 * Inflates the fragment_bookshelf layout and binds its LinearLayout root to a RecyclerView and a
 * TextView found by id. The two lookups run in a fixed order, and the first one that finds nothing
 * ends binding with an exception naming that id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class FragmentBookshelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookShelfList;

  @NonNull
  public final TextView bookShelfMore;

  private FragmentBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookShelfList, @NonNull TextView bookShelfMore) {
    this.rootView = rootView;
    this.bookShelfList = bookShelfList;
    this.bookShelfMore = bookShelfMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is not attached and gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_shelf_list;
      RecyclerView bookShelfList = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfList == null) {
        break missingId;
      }

      // Reached only if book_shelf_list was found, so if both ids are absent the exception reports
      // book_shelf_list, not this one.
      id = R.id.book_shelf_more;
      TextView bookShelfMore = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfMore == null) {
        break missingId;
      }

      return new FragmentBookshelfBinding((LinearLayout) rootView, bookShelfList, bookShelfMore);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message,
    // for example ending in id/book_shelf_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

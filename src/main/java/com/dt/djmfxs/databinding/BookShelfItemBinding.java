/*
 * Binds one bookshelf item laid out in a RelativeLayout. Its children are an ad area, with its own
 * left layout and a frame, and a normal entry with cover, name, chapter, count and recommend
 * texts. inflate creates the item and hands its root to bind. bind finds all eight children by id
 * in a fixed order and builds the holder only after every one is found. The first missing child
 * ends the search and throws with that id's resource name, so both the ad and the normal views
 * always exist in a returned binding.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class BookShelfItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adLeftRl;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final TextView bookShelfChapter;

  @NonNull
  public final ImageView bookShelfIv;

  @NonNull
  public final TextView bookShelfName;

  @NonNull
  public final LinearLayout normalLeftLl;

  @NonNull
  public final TextView normalHbNum;

  /**
   * Although named like an image, it is looked up and stored as a TextView. A view of another type
   * under this id throws ClassCastException in bind.
   */
  @NonNull
  public final TextView recommendIv;

  /**
   * Private, so the only way to a holder is through bind, after all lookups succeed.
   */
  private BookShelfItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adLeftRl, @NonNull FrameLayout adLayout, @NonNull TextView bookShelfChapter, @NonNull ImageView bookShelfIv, @NonNull TextView bookShelfName, @NonNull LinearLayout normalLeftLl, @NonNull TextView normalHbNum, @NonNull TextView recommendIv) {
    this.rootView = rootView;
    this.adLeftRl = adLeftRl;
    this.adLayout = adLayout;
    this.bookShelfChapter = bookShelfChapter;
    this.bookShelfIv = bookShelfIv;
    this.bookShelfName = bookShelfName;
    this.normalLeftLl = normalLeftLl;
    this.normalHbNum = normalHbNum;
    this.recommendIv = recommendIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookShelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind searches from the item's root and not from the list or parent
    // it may later join.
    View root = inflater.inflate(R.layout.book_shelf_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookShelfItemBinding bind(@NonNull View rootView) {
    int id;
    // All eight lookups share this one exit. If ad_layout is missing, id is left at R.id.ad_layout
    // and the later lookups never run.
    missingId: {
      // The lookup order follows the fields. When several ids are absent, the first in this order
      // is the one reported.
      id = R.id.ad_left_rl;
      RelativeLayout adLeftRl = ViewBindings.findChildViewById(rootView, id);
      if (adLeftRl == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.book_shelf_chapter;
      TextView bookShelfChapter = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfChapter == null) {
        break missingId;
      }

      id = R.id.book_shelf_iv;
      ImageView bookShelfIv = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfIv == null) {
        break missingId;
      }

      id = R.id.book_shelf_name;
      TextView bookShelfName = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfName == null) {
        break missingId;
      }

      id = R.id.normal_left_ll;
      LinearLayout normalLeftLl = ViewBindings.findChildViewById(rootView, id);
      if (normalLeftLl == null) {
        break missingId;
      }

      id = R.id.normal_hb_num;
      TextView normalHbNum = ViewBindings.findChildViewById(rootView, id);
      if (normalHbNum == null) {
        break missingId;
      }

      id = R.id.recommend_iv;
      TextView recommendIv = ViewBindings.findChildViewById(rootView, id);
      if (recommendIv == null) {
        break missingId;
      }

      // Casting the root requires the item's top element to be a RelativeLayout; getRoot returns
      // the same type.
      return new BookShelfItemBinding((RelativeLayout) rootView, adLeftRl, adLayout, bookShelfChapter, bookShelfIv, bookShelfName, normalLeftLl, normalHbNum, recommendIv);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

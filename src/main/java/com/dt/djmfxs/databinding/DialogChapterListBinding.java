/*
 * Binds the dialog_chapter_list layout: dialogChapterRl and getRoot() return the same
 * RelativeLayout, the layout root, and gridRecycler is the only view looked up by id.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class DialogChapterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogChapterRl;

  @NonNull
  public final RecyclerView gridRecycler;

  private DialogChapterListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogChapterRl, @NonNull RecyclerView gridRecycler) {
    this.rootView = rootView;
    this.dialogChapterRl = dialogChapterRl;
    this.gridRecycler = gridRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root comes back instead of parent; addView then
    // attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself rather than searched for, so it can never be missing;
      // findChildViewById would not match the root, since it only searches below it. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout dialogChapterRl = (RelativeLayout) rootView;

      id = R.id.grid_recycler;
      RecyclerView gridRecycler = ViewBindings.findChildViewById(rootView, id);
      if (gridRecycler == null) {
        break missingId;
      }

      return new DialogChapterListBinding((RelativeLayout) rootView, dialogChapterRl, gridRecycler);
    }
    // Only grid_recycler can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

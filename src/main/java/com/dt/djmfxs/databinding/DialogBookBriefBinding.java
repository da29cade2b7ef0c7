/*
 * Binds the dialog_book_brief layout: inflate builds the tree, and bind finds the two TextViews
 * briefContentTv and closeIv under the RelativeLayout root, throwing if either id is absent.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class DialogBookBriefBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView briefContentTv;

  @NonNull
  public final TextView closeIv;

  private DialogBookBriefBinding(@NonNull RelativeLayout rootView, @NonNull TextView briefContentTv,
      @NonNull TextView closeIv) {
    this.rootView = rootView;
    this.briefContentTv = briefContentTv;
    this.closeIv = closeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookBriefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned rather than parent; a non-null
    // parent still supplies its layout params, and is required when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_book_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookBriefBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order; the first null breaks out with id naming that view, so close_iv is
    // never searched when brief_content_tv is missing.
    missingId: {
      id = R.id.brief_content_tv;
      TextView briefContentTv = ViewBindings.findChildViewById(rootView, id);
      if (briefContentTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      TextView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new DialogBookBriefBinding((RelativeLayout) rootView, briefContentTv, closeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

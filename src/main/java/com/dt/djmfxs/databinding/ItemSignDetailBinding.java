/*
 * Inflates the item_sign_detail layout and binds its RelativeLayout root to two TextViews and two
 * plain Views found by id. bind checks detail_balance, detail_bg, detail_cover and detail_days in
 * that order and throws for the first one absent.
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

public final class ItemSignDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailBalance;

  /**
   * detailBg and detailCover are held as plain View, so the layout may use any view class for
   * them, but setting text or images requires a cast.
   */
  @NonNull
  public final View detailBg;

  @NonNull
  public final View detailCover;

  @NonNull
  public final TextView detailDays;

  private ItemSignDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView detailBalance,
      @NonNull View detailBg, @NonNull View detailCover, @NonNull TextView detailDays) {
    this.rootView = rootView;
    this.detailBalance = detailBalance;
    this.detailBg = detailBg;
    this.detailCover = detailCover;
    this.detailDays = detailDays;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null. When it is true, parent must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static ItemSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_balance;
      TextView detailBalance = ViewBindings.findChildViewById(rootView, id);
      if (detailBalance == null) {
        break missingId;
      }

      id = R.id.detail_bg;
      // Only absence can fail this step, since any view type is assignable to View.
      View detailBg = ViewBindings.findChildViewById(rootView, id);
      if (detailBg == null) {
        break missingId;
      }

      id = R.id.detail_cover;
      View detailCover = ViewBindings.findChildViewById(rootView, id);
      if (detailCover == null) {
        break missingId;
      }

      id = R.id.detail_days;
      TextView detailDays = ViewBindings.findChildViewById(rootView, id);
      if (detailDays == null) {
        break missingId;
      }

      // The four children go to the constructor in the same order they were found. Only the root
      // cast to RelativeLayout can still fail here.
      return new ItemSignDetailBinding((RelativeLayout) rootView, detailBalance, detailBg,
          detailCover, detailDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the money_sign_item layout. inflate builds the view tree and hands it to bind. bind looks
 * up seven child views by id and keeps them, with the root LinearLayout, in final fields, so
 * callers can use them without further lookups. bind either returns a complete binding or throws,
 * so every field of a built instance is non-null.
 */
package com.dt.djmfxs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dt.djmfxs.R;

public final class MoneySignItemBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the given view to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView signItemBt;

  @NonNull
  public final TextView signItemGold;

  @NonNull
  public final ImageView signItemGoldIv;

  @NonNull
  public final LinearLayout signItemGoldLl;

  @NonNull
  public final View signItemLine;

  @NonNull
  public final TextView signItemTimeTv;

  @NonNull
  public final TextView signItemTv;

  private MoneySignItemBinding(@NonNull LinearLayout rootView, @NonNull TextView signItemBt,
      @NonNull TextView signItemGold, @NonNull ImageView signItemGoldIv,
      @NonNull LinearLayout signItemGoldLl, @NonNull View signItemLine,
      @NonNull TextView signItemTimeTv, @NonNull TextView signItemTv) {
    this.rootView = rootView;
    this.signItemBt = signItemBt;
    this.signItemGold = signItemGold;
    this.signItemGoldIv = signItemGoldIv;
    this.signItemGoldLl = signItemGoldLl;
    this.signItemLine = signItemLine;
    this.signItemTimeTv = signItemTimeTv;
    this.signItemTv = signItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneySignItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneySignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is done
    // separately below so that bind always gets the layout's own root; inflate would return the
    // parent instead if it attached.
    View root = inflater.inflate(R.layout.money_sign_item, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneySignItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When one comes back null, the break leaves id
    // naming exactly that view for the error below. Lookups run in declaration order, so the first
    // missing view is the one reported.
    missingId: {
      id = R.id.sign_item_bt;
      TextView signItemBt = ViewBindings.findChildViewById(rootView, id);
      if (signItemBt == null) {
        break missingId;
      }

      id = R.id.sign_item_gold;
      TextView signItemGold = ViewBindings.findChildViewById(rootView, id);
      if (signItemGold == null) {
        break missingId;
      }

      id = R.id.sign_item_gold_iv;
      ImageView signItemGoldIv = ViewBindings.findChildViewById(rootView, id);
      if (signItemGoldIv == null) {
        break missingId;
      }

      id = R.id.sign_item_gold_ll;
      LinearLayout signItemGoldLl = ViewBindings.findChildViewById(rootView, id);
      if (signItemGoldLl == null) {
        break missingId;
      }

      id = R.id.sign_item_line;
      View signItemLine = ViewBindings.findChildViewById(rootView, id);
      if (signItemLine == null) {
        break missingId;
      }

      id = R.id.sign_item_time_tv;
      TextView signItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (signItemTimeTv == null) {
        break missingId;
      }

      id = R.id.sign_item_tv;
      TextView signItemTv = ViewBindings.findChildViewById(rootView, id);
      if (signItemTv == null) {
        break missingId;
      }

      return new MoneySignItemBinding((LinearLayout) rootView, signItemBt, signItemGold,
          signItemGoldIv, signItemGoldLl, signItemLine, signItemTimeTv, signItemTv);
    }
    // Reached only through a break; the missing id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

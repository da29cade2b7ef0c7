/*
 * Inflates the item_cashing_record layout and binds its RelativeLayout root to three TextViews,
 * looked up by id in the order amount, status, time. The first lookup that returns null stops
 * binding and raises a NullPointerException naming that id.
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

public final class ItemCashingRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordAmountTv;

  @NonNull
  public final TextView recordStatusTv;

  @NonNull
  public final TextView recordTimeTv;

  /**
   * Private, so bind is the only way to build one, and bind calls this only with non-null views.
   */
  private ItemCashingRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordAmountTv,
      @NonNull TextView recordStatusTv,
      @NonNull TextView recordTimeTv) {
    this.rootView = rootView;
    this.recordAmountTv = recordAmountTv;
    this.recordStatusTv = recordStatusTv;
    this.recordTimeTv = recordTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCashingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCashingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout parameters here. attachToParent is honoured by the
    // explicit addView below rather than by the inflater.
    View root = inflater.inflate(R.layout.item_cashing_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCashingRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.record_amount_tv;
      TextView recordAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (recordAmountTv == null) {
        break missingId;
      }

      id = R.id.record_status_tv;
      TextView recordStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (recordStatusTv == null) {
        break missingId;
      }

      // Example: with record_amount_tv and record_status_tv present but record_time_tv missing, id
      // is R.id.record_time_tv when the break runs.
      id = R.id.record_time_tv;
      TextView recordTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeTv == null) {
        break missingId;
      }

      return new ItemCashingRecordBinding((RelativeLayout) rootView, recordAmountTv, recordStatusTv, recordTimeTv);
    }
    // The name lookup runs only on the failure path, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

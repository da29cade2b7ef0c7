/*
 * Binds the cash-record screen. inflate creates the tree and passes its root to bind. bind finds
 * the empty-state text, the RecyclerView and the included title bar in a fixed order, then builds
 * the holder. The first lookup that comes back null sends control past the return to an exception
 * that names the id, so no partly filled binding is ever returned.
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

public final class ActivityCashingRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordEmptyTv;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final LayoutTitleBarBinding recordTitleInclude;

  private ActivityCashingRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordEmptyTv,
      @NonNull RecyclerView recordList,
      @NonNull LayoutTitleBarBinding recordTitleInclude) {
    this.rootView = rootView;
    this.recordEmptyTv = recordEmptyTv;
    this.recordList = recordList;
    this.recordTitleInclude = recordTitleInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attaching there would hand bind the parent instead of this
    // layout's root.
    View root = inflater.inflate(R.layout.activity_cashing_record, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashingRecordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If record_list is missing, id is left at R.id.record_list and
    // that name appears in the error.
    missingId: {
      id = R.id.record_empty_tv;
      TextView recordEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (recordEmptyTv == null) {
        break missingId;
      }

      id = R.id.record_list;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.record_title_include;
      View recordTitleInclude = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleInclude == null) {
        break missingId;
      }
      // The title bar include gets its own binding, built only once its root view is found.
      LayoutTitleBarBinding binding_recordTitleInclude = LayoutTitleBarBinding.bind(recordTitleInclude);

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new ActivityCashingRecordBinding((LinearLayout) rootView, recordEmptyTv, recordList, binding_recordTitleInclude);
    }
    // getResourceName gives the readable name of the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

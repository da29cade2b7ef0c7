// Stand-in for the content SDK's obfuscated list view holder (proguard.as): a(id) finds a child view once.
package com.bytedance.sdk.dp.proguard.as;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class a_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public a_2(View itemView) {
        super(itemView);
    }

    public View a(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}

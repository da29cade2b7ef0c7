// Stand-in for the content SDK's obfuscated list adapter (proguard.ar): rows drawn by the item presenters that a() gives.
package com.bytedance.sdk.dp.proguard.ar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemPresenter;

public abstract class a_2 extends RecyclerView.Adapter<com.bytedance.sdk.dp.proguard.as.a_2> {
    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private final List<ItemPresenter> presenters;

    public a_2(Context context) {
        this.context = context;
        this.presenters = a();
    }

    public abstract List<ItemPresenter> a();

    public void b(List<Object> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < presenters.size(); i++) {
            if (presenters.get(i).isForViewType(items.get(position), position)) {
                return i;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public com.bytedance.sdk.dp.proguard.as.a_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new com.bytedance.sdk.dp.proguard.as.a_2(LayoutInflater.from(context)
                .inflate((Integer) presenters.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull com.bytedance.sdk.dp.proguard.as.a_2 holder, int position) {
        presenters.get(getItemViewType(position)).bind(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Lists chapters 1 through sectionId+1 as plain text cells built in code, with no backing data:
 * both the count and each label come from the position alone. The cell at sectionId is marked
 * selected, and a tap reports its zero-based position through OnItemClickListener.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.utils.DensityUtils;
import com.dt.djmfxs.R;

/**
 * The chapters read so far, up to the current one (sectionId, zero-based), which is marked; a tap
 * hands back the chapter's position.
 */
public class MlDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Zero-based index of the marked chapter. It also ends the list, so no chapter after it is
     * shown.
     */
    private final int sectionId;
    private OnItemClickListener listener;

    public MlDetailAdapter(Context context, int sectionId) {
        this.mContext = context;
        this.sectionId = sectionId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout file is used. Each cell is a full-width, 40dp-tall, centered TextView styled
        // once here, because binding only changes its text and selected state.
        TextView item = new TextView(mContext);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mContext, 40)));
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setBackgroundResource(R.drawable.chapter_item_bg);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item) {
        };
        // The position is read at tap time, so a rebound holder reports its current row, and
        // NO_POSITION is ignored.
        item.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        // Labels are one-based: position 0 reads 第1章.
        item.setText("第" + (position + 1) + "章");
        item.setSelected(position == sectionId);
    }

    @Override
    public int getItemCount() {
        // A negative sectionId still gives one row: -1 becomes max(-1, 0) + 1 = 1. sectionId 4
        // gives 5 rows, chapters 1 to 5.
        return Math.max(sectionId, 0) + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

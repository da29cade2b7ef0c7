/*
 * Binds a caller-supplied list of withdrawal tiers to cells. Each cell shows the tier's cash value
 * as a percentage and a state label, and the cell at selectedIdx is marked selected. A tap reports
 * its adapter position through OnItemClickListener but does not change the selection itself.
 * setSelectedIdx moves the mark by rebinding every cell.
 */
package com.dalnora.pack.fragment.withdraw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.fragment.withdraw.entry.ExtraCashEntity;
import com.dt.djmfxs.databinding.ItemCashingInfoBinding;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The withdrawal tiers: each cell shows its rate and whether it is open yet; the selected one is
 * marked, and a tap hands back its position.
 */
public class CashingInfoAdapter extends RecyclerView.Adapter<CashingInfoAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear only after a
     * notify call.
     */
    private final ArrayList<ExtraCashEntity.DataDTO.InfoDTO> mList;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first tier is marked before any setSelectedIdx call. An index outside
     * the list marks no cell.
     */
    private int selectedIdx;

    public CashingInfoAdapter(Context context, ArrayList<ExtraCashEntity.DataDTO.InfoDTO> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ItemCashingInfoBinding.inflate(LayoutInflater.from(mContext), parent, false));
        // The listener and the position are both read at tap time. A listener set after the
        // holders exist still gets taps, and a holder rebound to another item reports its current
        // position. NO_POSITION (a holder being removed or not yet laid out) is ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExtraCashEntity.DataDTO.InfoDTO infoDTO = mList.get(position);
        // cash is a fraction shown as a percent. 0.125 moves two places to 12.5 and shows "12.5%".
        // 1 becomes 100, which stripTrailingZeros turns into 1E+2, so toPlainString is needed to
        // print "100%".
        holder.binding.cashRatioTv.setText(BigDecimal.valueOf(infoDTO.getCash()).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        // Only an empty or null click_desc gets the open label (可提现). Any text there shows the
        // locked label (未解锁).
        holder.binding.cashStateTv.setText(TextUtils.isEmpty(infoDTO.getClick_desc()) ? "可提现" : "未解锁");
        holder.itemView.setSelected(position == selectedIdx);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSelectedIdx(int selectedIdx) {
        this.selectedIdx = selectedIdx;
        // Every cell is rebound because the previously selected index is not kept, so the old cell
        // cannot be updated alone.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCashingInfoBinding binding;

        ViewHolder(ItemCashingInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

/*
 * Shows one cell per sign-in list entry and forwards cell taps to an optional listener. Cells are
 * numbered from day 1, and signInDays marks the current day. The current day's cell reads 今日
 * instead of 第N天. Cells up to and including that day show a cover view, with their own background
 * resources for the current day. The inner holder reads the adapter's list, listener and
 * signInDays when a cell is tapped, so it needs no copies of them.
 */
package com.dalnora.pack.fragment.money.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.fragment.money.entry.SignDetailEntry;
import com.dt.djmfxs.databinding.ItemSignDetailBinding;

import java.util.List;

public class SignDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SignDetailAdapter.class.getSimpleName();
    private Context mContext;
    private List<SignDetailEntry.DataDTO.SignInListDTO> mList;
    private OnItemClickListener listener;
    private int signInDays;

    public SignDetailAdapter(Context mContext, List<SignDetailEntry.DataDTO.SignInListDTO> sourceList,
                             int signInDays) {
        this.mContext = mContext;
        this.mList = sourceList;
        this.signInDays = signInDays;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // A null context from the constructor is replaced by the parent's context on first use, so
        // inflation always has one.
        if (mContext == null) {
            mContext = viewGroup.getContext();
        }
        ItemSignDetailBinding binding = ItemSignDetailBinding.inflate(LayoutInflater.from(mContext), viewGroup, false);
        return new ViewFirstHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binds nothing for an empty list or out-of-range position, leaving the recycled cell's
        // previous contents in place.
        if (mList == null || mList.size() == 0) {
            return;
        }
        if (position < 0 || position >= mList.size()) {
            return;
        }
        SignDetailEntry.DataDTO.SignInListDTO bean = mList.get(position);
        // Day numbers are 1-based: with signInDays 3, position 2 becomes day 3 and gets the 今日
        // label, while position 0 reads 第1天.
        int newPosition = position + 1;
        if (newPosition == signInDays) {
            ((ViewFirstHolder) viewHolder).binding.detailDays.setText("今日");
            ((ViewFirstHolder) viewHolder).binding.detailDays.setTextColor(Color.parseColor("#F79317"));
        } else {
            ((ViewFirstHolder) viewHolder).binding.detailDays.setText("第" + newPosition + "天");
            ((ViewFirstHolder) viewHolder).binding.detailDays.setTextColor(Color.parseColor("#F79317"));
        }

        // signInDays > position is the same as newPosition <= signInDays. With signInDays 3,
        // positions 0 and 1 get the past-day background and cover, position 2 gets the current-day
        // pair, and positions 3 and up hide the cover.
        if (signInDays > position) {
            if (newPosition == signInDays) {
                ((ViewFirstHolder) viewHolder).binding.detailBg.setBackgroundResource(2131231390);
                ((ViewFirstHolder) viewHolder).binding.detailCover.setVisibility(View.VISIBLE);
                ((ViewFirstHolder) viewHolder).binding.detailCover.setBackgroundResource(2131231392);
            } else {
                ((ViewFirstHolder) viewHolder).binding.detailBg.setBackgroundResource(2131231389);
                ((ViewFirstHolder) viewHolder).binding.detailCover.setVisibility(View.VISIBLE);
                ((ViewFirstHolder) viewHolder).binding.detailCover.setBackgroundResource(2131231391);
            }
        } else {
            ((ViewFirstHolder) viewHolder).binding.detailBg.setBackgroundResource(2131231389);
            ((ViewFirstHolder) viewHolder).binding.detailCover.setVisibility(View.GONE);
        }

        ((ViewFirstHolder) viewHolder).binding.detailBalance.setText(bean.getCheck_in_total() + "元");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Until a listener is set, taps are checked but ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int signInDays);
    }

    /**
     * Non-static so the click handler can reach the adapter's mList, listener and signInDays at
     * tap time rather than at bind time.
     */
    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public ItemSignDetailBinding binding;

        public ViewFirstHolder(@NonNull View view, ItemSignDetailBinding binding) {
            super(view);
            this.binding = binding;
            view.setOnClickListener(v -> {
                // getAdapterPosition can return -1 once the item is no longer in the adapter, so
                // the range check below drops such taps.
                int position = getAdapterPosition();
                if (mList != null && mList.size() != 0 && position >= 0 && position < mList.size()) {
                    SignDetailEntry.DataDTO.SignInListDTO bean = mList.get(position);
                    if (listener != null) {
                        listener.onItemClick(v, position, signInDays);
                    }
                }
            });
        }
    }
}

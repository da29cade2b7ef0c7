/*
 * Renders sign-in reward slots. Each slot shows its reward, a title chosen from its id, and a
 * style chosen from a status that SignInStatusUtil computes from the slot and the finished list.
 * The finished list is set separately through setFinished. It is used on every bind and also
 * handed to the click listener with the tapped slot, so the listener sees the same data the row
 * was drawn from. Neither setter triggers a redraw, so the caller must call notify after changing
 * either one.
 */
package com.dalnora.pack.fragment.money.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.fragment.money.entry.MoneyEntry;
import com.dalnora.pack.utils.SignInStatusUtil;
import com.dt.djmfxs.databinding.MoneySignItemBinding;

import java.util.List;

public class MoneySignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MoneySignAdapter";
    private Context mContext;
    private List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> mList;
    private OnItemClickListener listener;
    /**
     * Set through setFinished and null until then; it is passed as-is both to SignInStatusUtil and
     * to the listener.
     */
    public List<String> mFinishedList;

    public MoneySignAdapter(Context context, List<MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
            return;
        }
        MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO infoDTO = mList.get(position);
        ViewFirstHolder viewFirstHolder = (ViewFirstHolder) holder;
        // The reward value is shown exactly as the entry gives it.
        viewFirstHolder.binding.signItemGold.setText(infoDTO.getReward());

        String signTitle = "";
        // Four known ids map to fixed titles; any other id leaves the title empty.
        switch (infoDTO.getId()) {
            case "breakfast":
                signTitle = "早餐红包";
                break;
            case "lunch":
                signTitle = "午餐红包";
                break;
            case "dinner":
                signTitle = "晚餐红包";
                break;
            case "sleep":
                signTitle = "睡前红包";
                break;
        }
        viewFirstHolder.binding.signItemTv.setText(signTitle);

        // Statuses 1 to 4 select the four styles below, each named by its own comment; any other
        // value changes none of the views.
        int internalSignStatus = SignInStatusUtil.getSignInStatus(infoDTO, mFinishedList);


        // Statuses 1 and 3 share the same greyed style and hidden button, and differ only in the
        // label text.
        if (internalSignStatus == 1) {
            //已签到
            viewFirstHolder.binding.signItemGoldLl.setBackgroundResource(2131231812);
            viewFirstHolder.binding.signItemTv.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemTimeTv.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemGold.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemLine.setBackgroundColor(Color.parseColor("#ECE6D5"));
            viewFirstHolder.binding.signItemTimeTv.setText("已领取");
            viewFirstHolder.binding.signItemBt.setVisibility(View.GONE);
            viewFirstHolder.binding.signItemTimeTv.setVisibility(View.VISIBLE);
            viewFirstHolder.binding.signItemGoldIv.setImageResource(2131232172);
        } else if (internalSignStatus == 2) {
            //可领取
            viewFirstHolder.binding.signItemGoldLl.setBackgroundResource(2131231813);
            viewFirstHolder.binding.signItemTv.setTextColor(Color.parseColor("#5C3907"));
            viewFirstHolder.binding.signItemGold.setTextColor(Color.parseColor("#EFA43A"));
            viewFirstHolder.binding.signItemLine.setBackgroundColor(Color.parseColor("#FDE9AB"));
            // Only this status shows the button and hides the time text.
            viewFirstHolder.binding.signItemBt.setVisibility(View.VISIBLE);
            viewFirstHolder.binding.signItemTimeTv.setVisibility(View.GONE);
            viewFirstHolder.binding.signItemGoldIv.setImageResource(2131232173);
        } else if (internalSignStatus == 3) {
            //已错过
            viewFirstHolder.binding.signItemGoldLl.setBackgroundResource(2131231812);
            viewFirstHolder.binding.signItemTv.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemTimeTv.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemGold.setTextColor(Color.parseColor("#CAC1A8"));
            viewFirstHolder.binding.signItemLine.setBackgroundColor(Color.parseColor("#ECE6D5"));
            viewFirstHolder.binding.signItemTimeTv.setText("已超时");
            viewFirstHolder.binding.signItemBt.setVisibility(View.GONE);
            viewFirstHolder.binding.signItemTimeTv.setVisibility(View.VISIBLE);
            viewFirstHolder.binding.signItemGoldIv.setImageResource(2131232172);

        } else if (internalSignStatus == 4) {
            //未开始
            viewFirstHolder.binding.signItemGoldLl.setBackgroundResource(2131231813);
            viewFirstHolder.binding.signItemTv.setTextColor(Color.parseColor("#5C3907"));
            viewFirstHolder.binding.signItemGold.setTextColor(Color.parseColor("#EFA43A"));
            viewFirstHolder.binding.signItemLine.setBackgroundColor(Color.parseColor("#FDE9AB"));
            // Status 4 shares the colours of status 2 but hides the button and shows the time
            // window; e.g. begin "7:00" and end "9:00" read "7:00-9:00".
            viewFirstHolder.binding.signItemBt.setVisibility(View.GONE);
            viewFirstHolder.binding.signItemTimeTv.setVisibility(View.VISIBLE);
            viewFirstHolder.binding.signItemTimeTv.setText(infoDTO.getBegin_time() + "-" + infoDTO.getEnd_time());
            viewFirstHolder.binding.signItemGoldIv.setImageResource(2131232173);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Falls back to the parent's context if the constructor got null.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        MoneySignItemBinding binding = MoneySignItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        ViewFirstHolder viewFirstHolder = new ViewFirstHolder(binding.getRoot(), binding);
        return viewFirstHolder;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public MoneySignItemBinding binding;

        public ViewFirstHolder(@NonNull View itemView, MoneySignItemBinding binding) {
            super(itemView);
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // The bounds check filters out -1, which getAdapterPosition returns during
                // updates, so only a real slot reaches the listener.
                if (mList != null && mList.size() != 0 && position >= 0 && position < mList.size()) {
                    MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO infoDTO = mList.get(position);
                    if (null != listener) {
                        listener.onItemClick(view, infoDTO, mFinishedList);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MoneyEntry.DataDTO.SignInInfoDTO.InfoDTO entry, List<String> finished);
    }


    /**
     * Stores the list reference without redrawing; call a notify method afterwards so that bound
     * rows recompute their status.
     */
    public void setFinished(List<String> finished) {
        mFinishedList = finished;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

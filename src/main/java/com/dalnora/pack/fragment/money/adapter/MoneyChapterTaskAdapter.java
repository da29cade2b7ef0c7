/*
 * Renders chapter-task reward items from a list held by the caller. The reward type picks the icon
 * animation and the label, and the status picks the background, text colour, receive marker and
 * whether the animation runs. Each holder forwards clicks, together with the tapped item, to the
 * registered OnItemClickListener. The adapter only reads the list, so the caller must call notify
 * after changing it.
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
import com.dt.djmfxs.databinding.MoneyFlItemBinding;

import java.util.List;

public class MoneyChapterTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MoneyChapterTaskAdapter";
    private Context mContext;
    /**
     * Held by reference from the constructor; a null list gives zero rows.
     */
    private List<MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO> mList;
    private OnItemClickListener listener;

    public MoneyChapterTaskAdapter(Context context, List<MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
            return;
        }
        MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO infoDTO = mList.get(position);
        ViewFirstHolder viewFirstHolder = (ViewFirstHolder) holder;
        // Type 0 uses the money amount as its label, and type 1 uses a fixed label; each type has
        // its own animation.
        switch (infoDTO.getChapter_task_reward_type()) {
            case 0:
                // The data file and its images folder are set together, so each type uses one
                // matching pair.
                viewFirstHolder.binding.moneyFlItemIcon.setAnimation("task_hb_d/data.json");
                viewFirstHolder.binding.moneyFlItemIcon.setImageAssetsFolder("task_hb_d/images");
                viewFirstHolder.binding.moneyFlItemTv.setText(infoDTO.getChapter_task_money());
                break;
            case 1:
                viewFirstHolder.binding.moneyFlItemIcon.setAnimation("task_slot_d/data.json");
                viewFirstHolder.binding.moneyFlItemIcon.setImageAssetsFolder("task_slot_d/images");
                viewFirstHolder.binding.moneyFlItemTv.setText("抽奖福利");
                break;
        }
        // Appends "章" to the value, e.g. 10 shows "10章".
        viewFirstHolder.binding.flItemTimeTv.setText(infoDTO.getChapter_task_minute() + "章");
        // Statuses 2 and 0 share a background and grey text and stop the animation, but only
        // status 2 shows the receive marker; status 1 has its own background and orange text.
        if (infoDTO.getStatus() == 2) {
            viewFirstHolder.binding.moneyFlItemLl.setBackgroundResource(2131231196);
            viewFirstHolder.binding.moneyFlItemReceive.setVisibility(View.VISIBLE);
            viewFirstHolder.binding.flItemTimeTv.setTextColor(Color.parseColor("#999999"));
            viewFirstHolder.binding.moneyFlItemIcon.cancelAnimation();
        } else if (infoDTO.getStatus() == 1) {
            viewFirstHolder.binding.moneyFlItemLl.setBackgroundResource(2131232187);
            viewFirstHolder.binding.moneyFlItemReceive.setVisibility(View.GONE);
            viewFirstHolder.binding.flItemTimeTv.setTextColor(Color.parseColor("#F79317"));
            // The animation plays only in status 1; the other two statuses cancel it, so a
            // recycled holder does not keep animating.
            viewFirstHolder.binding.moneyFlItemIcon.playAnimation();
        } else if (infoDTO.getStatus() == 0) {
            viewFirstHolder.binding.moneyFlItemReceive.setVisibility(View.GONE);
            viewFirstHolder.binding.moneyFlItemLl.setBackgroundResource(2131231196);
            viewFirstHolder.binding.flItemTimeTv.setTextColor(Color.parseColor("#999999"));
            viewFirstHolder.binding.moneyFlItemIcon.cancelAnimation();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Falls back to the parent's context if the constructor got null.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        MoneyFlItemBinding binding = MoneyFlItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
        ViewFirstHolder viewFirstHolder = new ViewFirstHolder(binding.getRoot(), binding);
        return viewFirstHolder;
    }

    @Override
    public int getItemCount() {
        // There is no footer here, so there is exactly one row per list item.
        return mList == null ? 0 : mList.size();
    }

    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public MoneyFlItemBinding binding;

        public ViewFirstHolder(@NonNull View itemView, MoneyFlItemBinding binding) {
            super(itemView);
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // The bounds check filters out -1, which getAdapterPosition returns while the
                // adapter is updating.
                int position = getAdapterPosition();
                if (mList != null && mList.size() != 0 && position >= 0 && position < mList.size()) {
                    MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO infoDTO = mList.get(position);
                    if (null != listener) {
                        listener.onItemClick(view, infoDTO);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MoneyEntry.DataDTO.ChapterTaskInfoDTO.InfoDTO entry);
    }

    /**
     * Replaces any earlier listener; null stops clicks from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

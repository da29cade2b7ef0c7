/*
 * Shows bookshelf rows from a list in which a null entry marks an ad slot, followed by one extra
 * footer row that has no list entry behind it. onBindViewHolder fills book rows from each entry
 * and fills ad rows from the shared UnionFeedAd, whose single view is moved into whichever holder
 * binds the slot. setUnionFeedAd and releaseUnionFeedAd swap that ad and rebind only the null
 * positions. Clicks on book or ad rows go to the registered OnItemClickListener, while the footer
 * posts an EventBus message instead.
 */
package com.dalnora.pack.fragment.bookshelf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnora.pack.fragment.bookcity.entry.BookDetailEntry;
import com.dalnora.pack.message.MessageEvent;
import com.dalnora.pack.utils.ImageLoadUtil;
import com.dalnora.pack.utils.RedPacketUtils;
import com.dt.djmfxs.databinding.BookShelfAddItemBinding;
import com.dt.djmfxs.databinding.BookShelfItemBinding;
import com.liquid.union.sdk.UnionFeedAd;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import common.ImageLoader;

public class BookShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for every list position, covering both book entries and null ad slots.
     */
    private final int TYPE_ITEM = 1;
    /**
     * View type for the single trailing footer, which sits at position mList.size().
     */
    private final int TYPE_ADD = 2;
    private static final String TAG = "BookShelfAdapter";
    private Context mContext;
    /**
     * The constructor stores the caller's list itself, so changes to it appear only after a notify
     * call; null entries stand for ad slots.
     */
    private List<BookDetailEntry> mList = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * One ad shared by every null slot; while it is null, ad slots show the placeholder texts
     * instead.
     */
    private UnionFeedAd unionFeedAd;

    public BookShelfAdapter(Context context, ArrayList<BookDetailEntry> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer position equals mList.size(), so it returns here and keeps its layout as
        // inflated.
        if (mList == null || mList.size() == 0 || position < 0 || position >= mList.size()) {
            return;
        }
        if (holder instanceof ViewFirstHolder) {
            ViewFirstHolder viewFirstHolder = (ViewFirstHolder) holder;
            BookDetailEntry entry = mList.get(position);
            // A null entry is an ad slot: the book-only views are hidden and the ad container is
            // emptied first, so a recycled holder never keeps an earlier ad view.
            if (entry == null) {
                viewFirstHolder.binding.bookShelfName.setText("广告");
                viewFirstHolder.binding.bookShelfChapter.setText("广告是为了更好的支持作者创作");
                viewFirstHolder.binding.adLayout.removeAllViews();
                viewFirstHolder.binding.normalLeftLl.setVisibility(View.GONE);
                viewFirstHolder.binding.adLeftRl.setVisibility(View.VISIBLE);
                viewFirstHolder.binding.recommendIv.setVisibility(View.GONE);
                if (unionFeedAd != null) {
                    // With an ad loaded, the placeholder texts set just above are blanked and the
                    // ad view takes over the row.
                    viewFirstHolder.binding.bookShelfName.setText("");
                    viewFirstHolder.binding.bookShelfChapter.setText("");
                    viewFirstHolder.binding.adLayout.setVisibility(View.VISIBLE);

                    // The ad view may still sit in another holder that showed the slot before.
                    View adView = unionFeedAd.getView();
                    // A View can have only one parent, so addView below would throw if the old
                    // parent still held it.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    viewFirstHolder.binding.adLayout.addView(adView);
                    unionFeedAd.render();
                }
            } else {
                // Book rows hide the ad container because the holder may last have shown an ad
                // slot.
                viewFirstHolder.binding.adLayout.setVisibility(View.GONE);
                // The count comes from RedPacketUtils for this book's id and chapter count; zero
                // hides the counter row, and any other value shows it, e.g. 3 shows "3个".
                int remaining = RedPacketUtils.getRemainingChapters(entry.get_id(), entry.getChaptercount());
                if (remaining == 0) {
                    viewFirstHolder.binding.normalLeftLl.setVisibility(View.GONE);
                } else {
                    viewFirstHolder.binding.normalLeftLl.setVisibility(View.VISIBLE);
                    viewFirstHolder.binding.normalHbNum.setText(remaining + "个");
                }
                viewFirstHolder.binding.adLeftRl.setVisibility(View.GONE);
                ImageLoader.load(viewFirstHolder.binding.bookShelfIv, entry.getCover(), 294, 411, 2131232059, ImageLoadUtil.dp2px(mContext, 4.0f));

                viewFirstHolder.binding.bookShelfName.setText(entry.getBook_name());

                // A null or empty last-chapter title falls back to a fixed label.
                if (TextUtils.isEmpty(entry.getLastChapterTitle())) {
                    viewFirstHolder.binding.bookShelfChapter.setText("阅读赚钱");
                } else {
                    viewFirstHolder.binding.bookShelfChapter.setText(entry.getLastChapterTitle());

                }
                // Both branches set visibility so that a recycled holder drops the badge left over
                // from its previous book.
                if (entry.isRecommend()) {
                    viewFirstHolder.binding.recommendIv.setVisibility(View.VISIBLE);
                } else {
                    viewFirstHolder.binding.recommendIv.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null context given to the constructor is replaced by the parent's context on first
        // creation.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == TYPE_ITEM) {
            BookShelfItemBinding binding = BookShelfItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            ViewFirstHolder viewFirstHolder = new ViewFirstHolder(binding.getRoot(), binding);
            return viewFirstHolder;
        }
        if (viewType == TYPE_ADD) {
            BookShelfAddItemBinding binding = BookShelfAddItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            FootViewHolder footViewHolder = new FootViewHolder(binding.getRoot(), binding);
            return footViewHolder;
        }
        return null;
    }

    /**
     * Clears the ad first and then rebinds each null slot so it goes back to the placeholder
     * texts; book rows are not rebound.
     */
    public void releaseUnionFeedAd() {
        unionFeedAd = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == null) {
                notifyItemChanged(i);
            }
        }
    }


    /**
     * Stores the ad before rebinding the null slots, so each rebind moves the same view into its
     * slot; with two null slots, the view ends up in whichever binds last.
     */
    public void setUnionFeedAd(UnionFeedAd unionNativeCustomAd) {
        this.unionFeedAd = unionNativeCustomAd;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == null) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the footer, e.g. 5 entries give 6 rows with the footer
        // at position 5; a null list gives no rows at all, footer included.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every earlier position is an item row.
        if (position + 1 == getItemCount()) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }

    public final class ViewFirstHolder extends RecyclerView.ViewHolder {
        public BookShelfItemBinding binding;

        public ViewFirstHolder(@NonNull View itemView, BookShelfItemBinding binding) {
            super(itemView);
            this.binding = binding;
            // getAdapterPosition returns -1 while the adapter is updating, so the bounds check
            // drops such clicks; for an ad slot the listener receives a null entry.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (mList != null && mList.size() != 0 && position >= 0 && position < mList.size()) {
                    if (null != listener) {
                        listener.onItemClick(view, mList.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, BookDetailEntry entry);
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {

        public BookShelfAddItemBinding binding;

        public FootViewHolder(@NonNull View itemView, BookShelfAddItemBinding binding) {
            super(itemView);
            this.binding = binding;
            // Footer clicks bypass OnItemClickListener and post to the default EventBus instead.
            itemView.setOnClickListener(view -> {
                //通知切换到书城页面
                EventBus.getDefault().post(new MessageEvent(2, "key_book_city_page"));
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops item clicks from being forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Shows the user's shelf in a three-column grid whose adapter reads the shared books list.
 * onCreateView builds the binding and adapter and, if the ad SDK is already initialised, requests
 * one feed ad and hands it to the adapter. refreshData replaces the list contents whenever the
 * page is visible and its view exists. Asynchronous callbacks test binding, which onDestroyView
 * sets to null after releasing the ad, so they do not touch a destroyed view.
 */
package com.dalnora.pack.fragment.bookshelf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.dalnora.pack.HomeActivity;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.fragment.bookcity.entry.BookDetailEntry;
import com.dalnora.pack.fragment.bookshelf.adapter.BookShelfAdapter;
import com.dalnora.pack.reader.ReaderActivity;
import com.dalnora.pack.utils.ImageLoadUtil;
import com.dt.djmfxs.databinding.FragmentBookshelfBinding;
import com.google.gson.reflect.TypeToken;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionFeedAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import common.Logger;

/**
 * Bookshelf page: a title bar whose more button opens the more menu, then the user's books from
 * the server, the feed-ad slot (a null entry) and the adapter's add cell.
 * Refreshes whenever the page becomes visible or resumes.
 */
public class BookShelfFragment extends BaseFragment {

    private static final String TAG = "BookShelfFragment";
    private static final long FEED_SLOT_ID = 3205100;

    private FragmentBookshelfBinding binding;
    /**
     * The adapter holds this same list, so refreshData mutates it in place and then notifies the
     * adapter.
     */
    private final ArrayList<BookDetailEntry> books = new ArrayList<>();
    private BookShelfAdapter adapter;
    /**
     * The loaded ad is kept here so onDestroyView can release it.
     */
    private UnionFeedAd feedAd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBookshelfBinding.inflate(inflater, container, false);
        adapter = new BookShelfAdapter(getContext(), books);
        // Null entries in the list are ignored on click; a real book opens the reader with its
        // _id.
        adapter.setOnItemClickListener((view, entry) -> {
            if (entry != null) {
                ReaderActivity.start(getContext(), entry.get_id());
            }
        });
        binding.bookShelfList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.bookShelfList.setAdapter(adapter);
        binding.bookShelfMore.setOnClickListener(v -> DialogHelper.showMoreMenu(getContext(), v));
        // The ad flag is checked only once, at view creation, and nothing here requests the ad
        // again later.
        if (HomeActivity.isAdInit) {
            loadFeedAd();
        }
        return binding.getRoot();
    }

    private void loadFeedAd() {
        // One third of the screen width in dp matches a grid column. For example, a 1080 px screen
        // at density 3 is 360 dp, giving 120.
        float width = ImageLoadUtil.px2dp(getContext(), ImageLoadUtil.getScreenWidth(getContext())) / 3;
        UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(FEED_SLOT_ID).setExpressViewSize(width, 0).setAdCount(1).build();
        AdUnionTool.getAdTool().getAdManager().loadFeedAdAsync(slot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.d(TAG, "feed ad error " + code + ":" + message);
            }

            @Override
            public void onLoad(List<UnionFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // If the view was destroyed before the ad arrived, the ad is released at once
                // instead of being stored.
                if (binding == null) {
                    list.get(0).release();
                    return;
                }
                // Only the first ad is used, matching the single-ad request.
                feedAd = list.get(0);
                adapter.setUnionFeedAd(feedAd);
            }
        });
    }

    private void refreshData() {
        RetrofitHttpManager.post("http://api.novel.example/book/shelf_list").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A non-1 code, or a view already destroyed, leaves the current list on screen
                    // unchanged.
                    if (object.optInt("code") != 1 || binding == null) {
                        return;
                    }
                    // A missing data or list key throws, the exception is caught below, and the
                    // old list stays.
                    List<BookDetailEntry> list = GsonUtils.getGson().fromJson(object.getJSONObject("data").getJSONArray("list").toString(),
                            new TypeToken<List<BookDetailEntry>>() {
                            }.getType());
                    books.clear();
                    books.addAll(list);
                    // The null always comes last. On an empty shelf the list holds only this
                    // entry.
                    books.add(null);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sending the current visibility makes a resume take the same refresh path as a tab
        // switch.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView or after onDestroyView, so the refresh runs
        // only while a binding exists.
        if (isVisibleToUser && binding != null) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter drops its reference first. Then the fragment releases its own copy and
        // clears it so a later call cannot release it twice.
        adapter.releaseUnionFeedAd();
        if (feedAd != null) {
            feedAd.release();
            feedAd = null;
        }
        // A null binding tells pending ad and shelf callbacks that the view is gone.
        binding = null;
    }

    @Override
    public String getPageId() {
        return "p_bookshelf";
    }
}

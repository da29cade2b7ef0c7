/*
 * Posts to the book-city list endpoint each time the view is created. For a reply with code 1, it
 * inflates one row per book into the list container, showing the name and chapter count. A row's
 * add button posts the book id, as JSON text in the business_data form field, and toasts either a
 * fixed success text or the server's message. The binding is cleared in onDestroyView, and the
 * callbacks, which arrive on the main thread, check it or the context before touching the UI.
 */
package com.dalnora.pack.fragment.bookcity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.dalnora.pack.base.BaseFragment;
import com.dalnora.pack.fragment.bookcity.entry.BookDetailEntry;
import com.dt.djmfxs.R;
import com.dt.djmfxs.databinding.BookCityItemBinding;
import com.dt.djmfxs.databinding.FragmentBookCityBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import common.Logger;
import common.ToastUtils;

/**
 * Book city page: every book the server offers, each with a button that adds it to the shelf.
 */
public class BookCityFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private FragmentBookCityBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBookCityBinding.inflate(inflater, container, false);
        // Sent again on every view creation. Network and HTTP errors go to the callback's empty
        // onError, so the list just stays empty.
        RetrofitHttpManager.post("http://api.novel.example/book/city_list").execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A null binding means the view was destroyed before the reply arrived. Codes
                    // other than 1 leave the list empty and show no error.
                    if (object.optInt("code") != 1 || binding == null) {
                        return;
                    }
                    // Turned back into text so Gson can map it. A missing data or list key throws
                    // JSONException, which the catch below logs.
                    List<BookDetailEntry> list = GsonUtils.getGson().fromJson(object.getJSONObject("data").getJSONArray("list").toString(),
                            new TypeToken<List<BookDetailEntry>>() {
                            }.getType());
                    for (BookDetailEntry entry : list) {
                        // attachToParent is true, so each row is added to the container in reply
                        // order.
                        BookCityItemBinding item = BookCityItemBinding.inflate(getLayoutInflater(), binding.bookCityList, true);
                        item.bookCityName.setText(getString(R.string.book_city_name, entry.getBook_name(), entry.getChaptercount()));
                        // entry is a new variable on each pass of the loop, so each button keeps
                        // its own book.
                        item.bookCityAdd.setOnClickListener(v -> addToShelf(entry));
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        return binding.getRoot();
    }

    private void addToShelf(BookDetailEntry entry) {
        // business_data holds {"book_id": id} as JSON text.
        RetrofitHttpManager.post("http://api.novel.example/book/add_shelf")
                .params("business_data", new Gson().toJson(Collections.singletonMap("book_id", entry.get_id())))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        JSONObject object;
                        try {
                            object = new JSONObject(s);
                        } catch (Exception e) {
                            Logger.logException(e);
                            return;
                        }
                        // The fragment may be detached by the time the reply arrives; getString
                        // would throw then.
                        if (getContext() == null) {
                            return;
                        }
                        // Code 1 shows the fixed added text. Any other code shows the server's
                        // message, which optString turns into "" when it is absent.
                        ToastUtils.showToast(getContext(), object.optInt("code") == 1
                                ? getString(R.string.book_city_added) : object.optString("message"));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets pending callbacks see that the view is gone, and drops the reference to the
        // destroyed views.
        binding = null;
    }

    @Override
    public String getPageId() {
        return "p_book_city";
    }
}

package io.legado.app.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.SpHelper;

/**
 * Reading progress kept per book: how many of its chapters have been read, and the books read,
 * the latest first.
 */
public class GetNovelUtil {

    public static int getChapterCountFromBook(String bookId) {
        return SpHelper.getInt("novel_chapter_count_" + bookId, 0);
    }

    public static void saveChapterCountFromBook(String bookId, int count) {
        SpHelper.putInt("novel_chapter_count_" + bookId, count);
        List<String> books = getReadBooks();
        books.remove(bookId);
        books.add(0, bookId);
        SpHelper.putString("novel_read_books", TextUtils.join(",", books));
    }

    public static List<String> getReadBooks() {
        String books = SpHelper.getString("novel_read_books", "");
        return TextUtils.isEmpty(books) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(books.split(",")));
    }
}

package io.legado.app.utils;

import common.SpHelper;

/**
 * Reading progress kept per book: how many of its chapters have been read.
 */
public class GetNovelUtil {

    public static int getChapterCountFromBook(String bookId) {
        return SpHelper.getInt("novel_chapter_count_" + bookId, 0);
    }

    public static void saveChapterCountFromBook(String bookId, int count) {
        SpHelper.putInt("novel_chapter_count_" + bookId, count);
    }
}

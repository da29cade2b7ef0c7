/*
 * Read-only holder for one book's fields, with getters only and no setters. Values are filled by
 * reflection-based JSON parsing, as in BookShelfFragment's Gson call, so each field name must
 * match its JSON key exactly.
 */
package com.dalnora.pack.fragment.bookcity.entry;

/**
 * One book of the shelf or book-city lists (book/shelf_list, book/city_list).
 */
public class BookDetailEntry {
    private String _id;
    private String book_name;
    private String cover;
    /**
     * An absent key leaves this at 0 and recommend at false, while the strings stay null.
     */
    private int chaptercount;
    private String lastChapterTitle;
    private boolean recommend;

    public String get_id() {
        return _id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getCover() {
        return cover;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public String getLastChapterTitle() {
        return lastChapterTitle;
    }

    public boolean isRecommend() {
        return recommend;
    }
}

/*
 * Shows a book's comments as plain text inside the shared title-page layout. The book id and name
 * travel in the launching intent: the name becomes the page title and the id goes to
 * AppActivityImpl.fetchBookComments, called with 1. Its callback joins every returned comment into
 * one TextView.
 */
package com.dalnora.pack.fragment.bookcity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.utils.AppActivityImpl
import com.dt.djmfxs.R
import org.json.JSONObject

/**
 * A book's comments (book/book_comment), one per line: "nickname：text".
 */
class BookCommentActivity : AppBaseActivity() {

    override fun getPageId() = "p_book_comment"

    companion object {
        /**
         * Both extras may be null; onCreate reads them back under the same keys "book_id" and
         * "book_name".
         */
        fun start(context: Context, bookId: String?, bookName: String?) {
            context.startActivity(Intent(context, BookCommentActivity::class.java)
                .putExtra("book_id", bookId).putExtra("book_name", bookName))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_page)
        findViewById<TextView>(R.id.page_title)!!.text = intent.getStringExtra("book_name")
        findViewById<TextView>(R.id.page_back)!!.setOnClickListener { finish() }
        val comments = TextView(this)
        comments.setPadding(48, 48, 48, 48)
        findViewById<FrameLayout>(R.id.page_content)!!.addView(comments)
        // The callback's data must be a JSON object holding a "list" array. getJSONArray throws
        // when the key is missing. Missing nickname or content fields become empty strings through
        // optString.
        AppActivityImpl().fetchBookComments(intent.getStringExtra("book_id"), 1) { data ->
            val list = JSONObject(data).getJSONArray("list")
            val text = StringBuilder()
            for (i in 0 until list.length()) {
                val item = list.getJSONObject(i)
                text.append(item.optString("nickname")).append("：").append(item.optString("content")).append('\n')
            }
            // This replaces the whole text in one step. An empty list leaves the view blank.
            comments.text = text
        }
    }
}

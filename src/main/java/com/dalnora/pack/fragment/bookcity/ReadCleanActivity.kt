/*
 * Lets the user pick shelf books and remove them in one request. The shelf list is fetched once
 * and shown as checkboxes, each carrying the book's _id in its tag. The remove button collects the
 * ticked tags in list order and shows a confirmation dialog with their count. On confirm, remove
 * sends the ids joined by commas to remove_shelf. A reply with code 1 finishes the page; any other
 * code shows the server's message as a toast.
 */
package com.dalnora.pack.fragment.bookcity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.DialogHelper
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.R
import common.ToastUtils
import org.json.JSONObject

/**
 * The shelf's books with ticks; the ticked ones leave the shelf once the clean-book dialog is
 * confirmed, and the page closes back to the shelf.
 */
class ReadCleanActivity : AppBaseActivity() {

    override fun getPageId() = "p_read_clean"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReadCleanActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_page)
        findViewById<TextView>(R.id.page_title)!!.setText(R.string.read_clean)
        findViewById<TextView>(R.id.page_back)!!.setOnClickListener { finish() }
        // attachToRoot is true, so the inflated list becomes a child of page_content and can be
        // found by id on the next line.
        layoutInflater.inflate(R.layout.read_clean_list, findViewById<FrameLayout>(R.id.page_content), true)
        val items = findViewById<LinearLayout>(R.id.read_clean_list)!!
        RetrofitHttpManager.post("http://api.novel.example/book/shelf_list").execute(object : SimpleCallBack<String>() {
            override fun onSuccess(s: String?) {
                // s!! throws on a null body. A reply without data or list returns early and leaves
                // the page with no checkboxes.
                val list = JSONObject(s!!).optJSONObject("data")?.optJSONArray("list") ?: return
                for (i in 0 until list.length()) {
                    // The root of read_clean_item has to be a CheckBox, because the click handler
                    // below casts every child of the list back to one.
                    val item = layoutInflater.inflate(R.layout.read_clean_item, items, false) as CheckBox
                    item.text = list.getJSONObject(i).optString("book_name")
                    // The tag holds the book's _id, which the remove button reads back instead of
                    // the label.
                    item.tag = list.getJSONObject(i).optString("_id")
                    items.addView(item)
                }
            }
        })
        findViewById<TextView>(R.id.read_clean_remove)!!.setOnClickListener {
            // Ids keep the shelf's order. For example, ticking the first and third of five books
            // gives two ids, and 2 is formatted into read_clean_confirm. With nothing ticked, the
            // tap does nothing.
            val ids = (0 until items.childCount).map { items.getChildAt(it) as CheckBox }.filter { it.isChecked }.map { it.tag }
            if (ids.isNotEmpty()) {
                DialogHelper.showCleanBookDialog(this, getString(R.string.read_clean_confirm, ids.size), object : DialogHelper.OnConfirmCallback {
                    // The ids are joined by commas, e.g. "a,b", and cancelling leaves the shelf
                    // untouched.
                    override fun onConfirm() = remove(ids.joinToString(","))

                    override fun onCancel() {}
                })
            }
        }
    }

    private fun remove(bookIds: String) {
        // The ids travel inside one "business_data" parameter whose value is the JSON text
        // {"book_ids":"a,b"}.
        RetrofitHttpManager.post("http://api.novel.example/book/remove_shelf")
            .params("business_data", JSONObject().put("book_ids", bookIds).toString())
            .execute(object : SimpleCallBack<String>() {
                override fun onSuccess(s: String?) {
                    val reply = JSONObject(s!!)
                    // Only code 1 closes the page. Otherwise the page stays open with the ticks
                    // intact, and the server's message (possibly empty) is toasted.
                    if (reply.optInt("code") == 1) {
                        finish()
                    } else {
                        ToastUtils.showToast(this@ReadCleanActivity, reply.optString("message"))
                    }
                }
            })
    }
}

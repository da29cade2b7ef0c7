/*
 * Lists the books recorded locally as read, with their chapter counts, and opens the reader for a
 * tapped row. The list is rebuilt on every resume from GetNovelUtil.getReadBooks. With no ids it
 * only shows the empty label. Otherwise it fetches the city catalogue to map ids to names, then
 * adds one row per id in the order getReadBooks returns them.
 */
package com.dalnora.pack.fragment.bookcity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.reader.ReaderActivity
import com.dt.djmfxs.R
import io.legado.app.utils.GetNovelUtil
import org.json.JSONObject

/**
 * The books read, the latest first, each with the chapters read; a book opens the reader.
 */
class ReadRecordActivity : AppBaseActivity() {

    override fun getPageId() = "p_read_record"

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReadRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_page)
        findViewById<TextView>(R.id.page_title)!!.setText(R.string.read_record)
        findViewById<TextView>(R.id.page_back)!!.setOnClickListener { finish() }
        // The list container is inflated once here, while its rows are rebuilt in onResume.
        layoutInflater.inflate(R.layout.read_record_list, findViewById<FrameLayout>(R.id.page_content), true)
    }

    override fun onResume() {
        super.onResume()
        // Ids are read on every resume, so books opened in the reader appear when the user comes
        // back.
        val ids = GetNovelUtil.getReadBooks()
        // The empty label depends only on the local ids. If every id is missing from the
        // catalogue, the list ends up empty with the label still hidden.
        findViewById<TextView>(R.id.read_record_empty)!!.visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
        if (ids.isEmpty()) {
            return
        }
        // The names come from the catalogue.
        RetrofitHttpManager.post("http://api.novel.example/book/city_list").execute(object : SimpleCallBack<String>() {
            override fun onSuccess(s: String?) {
                val list = JSONObject(s!!).optJSONObject("data")?.optJSONArray("list") ?: return
                val names = HashMap<String, String>()
                for (i in 0 until list.length()) {
                    names[list.getJSONObject(i).optString("_id")] = list.getJSONObject(i).optString("book_name")
                }
                val items = findViewById<LinearLayout>(R.id.read_record_list)!!
                // Old rows are cleared first so repeated resumes do not stack duplicate rows.
                items.removeAllViews()
                for (id in ids) {
                    val item = layoutInflater.inflate(R.layout.read_record_item, items, false)
                    // When the catalogue has no name for an id, continue skips the row before it
                    // is added, so that book is not listed.
                    item.findViewById<TextView>(R.id.read_record_name)!!.text = names[id] ?: continue
                    item.findViewById<TextView>(R.id.read_record_chapters)!!.text =
                        getString(R.string.read_record_chapters, GetNovelUtil.getChapterCountFromBook(id))
                    item.setOnClickListener { ReaderActivity.start(this@ReadRecordActivity, id) }
                    items.addView(item)
                }
            }
        })
    }
}

package com.dalnora.pack.fragment.bookcity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.R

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
    }
}

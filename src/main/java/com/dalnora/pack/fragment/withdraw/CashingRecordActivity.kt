/*
 * Lists the user's withdrawal records in a vertical RecyclerView. onCreate wires the title bar and
 * attaches RecordAdapter, which reads the shared records list, then calls loadRecords once. A
 * reply with code 1 replaces records with the raw JSON objects from data.list, redraws the list
 * and toggles the empty label. Rows show each record's amount, create_time and status strings
 * exactly as sent. The list is not reloaded on resume.
 */
package com.dalnora.pack.fragment.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.databinding.ActivityCashingRecordBinding
import com.dt.djmfxs.databinding.ItemCashingRecordBinding
import common.Logger
import org.json.JSONObject

/**
 * The user's withdrawals, newest first, as the server recorded them.
 */
class CashingRecordActivity : AppBaseActivity() {

    override fun getPageId() = "p_cashing_record"

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, CashingRecordActivity::class.java))
        }
    }

    private lateinit var binding: ActivityCashingRecordBinding
    /**
     * Raw JSONObjects are kept, and each field is read with optString only when a row is bound.
     */
    private val records = ArrayList<JSONObject>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashingRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recordTitleInclude.backIv.setOnClickListener { this.finish() }
        binding.recordTitleInclude.backTv.text = "提现记录"
        binding.recordList.layoutManager = LinearLayoutManager(this)
        binding.recordList.adapter = RecordAdapter()
        // Records load once per creation of the page.
        loadRecords()
    }

    private fun loadRecords() {
        RetrofitHttpManager.post("https://reader-api.example/behaviors/extract_cash_record")
            .execute(object : SimpleCallBack<String>() {
                override fun onError(e: ApiException?) {
                    Logger.d("CashingRecordActivity", "loadRecords onError e=" + e?.message)
                }

                override fun onSuccess(t: String?) {
                    super.onSuccess(t)
                    try {
                        // A null or malformed body throws and is caught below, leaving the
                        // previous records and the empty label as they were.
                        val json = JSONObject(t)
                        if (json.optInt("code") == 1) {
                            val list = json.getJSONObject("data").getJSONArray("list")
                            records.clear()
                            for (i in 0 until list.length()) {
                                records.add(list.getJSONObject(i))
                            }
                            binding.recordList.adapter?.notifyDataSetChanged()
                            // The empty label changes only after a code-1 reply. Errors and other
                            // codes leave its layout default.
                            binding.recordEmptyTv.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                        }
                    } catch (e: Exception) {
                        Logger.d("CashingRecordActivity", "Exception " + e.message)
                    }
                }
            })
    }

    /**
     * As an inner class it reads records directly, so the list and getItemCount stay in step.
     */
    private inner class RecordAdapter : RecyclerView.Adapter<RecordHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RecordHolder(ItemCashingRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: RecordHolder, position: Int) {
            val record = records[position]
            // For example, amount "10" shows as "提现10元", and a missing amount shows "提现元".
            holder.binding.recordAmountTv.text = "提现" + record.optString("amount") + "元"
            holder.binding.recordTimeTv.text = record.optString("create_time")
            // The status string is shown raw, with no mapping to labels.
            holder.binding.recordStatusTv.text = record.optString("status")
        }

        override fun getItemCount() = records.size
    }

    /**
     * The holder keeps the item binding, so binding a row sets views without looking them up.
     */
    private class RecordHolder(val binding: ItemCashingRecordBinding) : RecyclerView.ViewHolder(binding.root)
}

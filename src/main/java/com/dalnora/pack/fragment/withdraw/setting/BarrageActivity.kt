/*
 * Shows and edits one boolean preference, BARRAGE_SWITCH, through SpHelper, reading true when it
 * is unset. onResume draws the checkbox from the stored value and the click listener flips it, so
 * both places must pick the same image for each state.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.databinding.ActivityBarrageBinding
import common.SpHelper

class BarrageActivity : AppBaseActivity() {

    override fun getPageId() = "p_barrage"

    companion object {
        fun launch(mContext: Context) {
            mContext.startActivity(Intent(mContext, BarrageActivity::class.java))
        }
    }

    lateinit var binding: ActivityBarrageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarrageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addListener()
    }

    private fun addListener() {
        binding.aboutUsInclude.backIv.setOnClickListener { this.finish() }
        binding.aboutUsInclude.backTv.text = "弹幕开关"
        // Flip the stored switch and show the matching checkbox image
        binding.checkboxIcon.setOnClickListener {
            // The image set in each branch is the one for the new value: a stored true becomes
            // false with 2131231006, matching the false branch in onResume.
            if (SpHelper.getBoolean("BARRAGE_SWITCH",true)){
                binding.checkboxIcon.setBackgroundResource(2131231006)
                SpHelper.putBoolean("BARRAGE_SWITCH", false)
            }else{
                binding.checkboxIcon.setBackgroundResource(2131232060)
                SpHelper.putBoolean("BARRAGE_SWITCH", true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, so the checkbox always shows the stored value; before
        // the first resume it keeps its layout background.
        if (SpHelper.getBoolean("BARRAGE_SWITCH", true)){
            binding.checkboxIcon.setBackgroundResource(2131232060)
        }else{
            binding.checkboxIcon.setBackgroundResource(2131231006)
        }
    }

}

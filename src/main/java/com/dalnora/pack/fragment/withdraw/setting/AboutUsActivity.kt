/*
 * Shows a static about page: the back icon closes the activity, and onCreate fills the version,
 * channel and two text blocks once from resources, so nothing here changes after creation.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.R
import com.dt.djmfxs.databinding.ActivityAboutUsBinding
import common.ChannelUtil

class AboutUsActivity : AppBaseActivity(){
    override fun getPageId(): String {
        return "p_about_us"
    }
    companion object {
        fun launch(mContext:Context){
            mContext.startActivity(Intent(mContext,AboutUsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.aboutUsInclude.backIv.setOnClickListener { this.finish() }
        binding.aboutUsInclude.backTv.text = "关于我们"
        try {
            // The version is a fixed string passed into the setting_versionname format; if
            // formatting throws, the exception is dropped and the view keeps its layout text.
            binding.tvAppVersion.text = String.format(
                getString(R.string.setting_versionname),
                "1.0.0.9"
            )
        } catch (e: Exception) {
        }
        binding.settingChannel.text = String.format(getString(R.string.setting_channel), ChannelUtil.getChannel(this))
        binding.abountApp2.text =  resources.getString(2131886109)
        binding.tvAppTips.text =  resources.getString(2131886189)
    }
}

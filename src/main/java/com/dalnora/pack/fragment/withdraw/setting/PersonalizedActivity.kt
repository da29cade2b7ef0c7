/*
 * Edits the personalized-recommendation flag kept as recoSwitch on the UserAccountManager
 * singleton, where 1 means on and any other value means off. onResume paints the checkbox from
 * that field; a click flips the field, updates the image and posts the new value, and onError puts
 * the old state back.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.account.UserAccountManager
import com.appbox.retrofithttp.RetrofitHttpManager
import com.appbox.retrofithttp.callback.SimpleCallBack
import com.appbox.retrofithttp.exception.ApiException
import com.dalnora.pack.base.AppBaseActivity
import com.dt.djmfxs.databinding.ActivityPersonalizedBinding

class PersonalizedActivity : AppBaseActivity() {

    override fun getPageId() = "p_personalized"

    companion object {
        fun launch(mContext: Context) {
            mContext.startActivity(Intent(mContext, PersonalizedActivity::class.java))
        }
    }

    lateinit var binding: ActivityPersonalizedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalizedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addListener()
    }

    private fun addListener() {
        binding.aboutUsInclude.backIv.setOnClickListener { this.finish() }
        binding.aboutUsInclude.backTv.text = "个性化推荐"
        // Toggle personalized recommendation and report the new state to the server
        binding.checkboxIcon.setOnClickListener {
            // Captured before the flip so the error callback can restore it; each click's callback
            // keeps its own copy, so overlapping clicks each restore the value they started from.
            val oldSwitch = UserAccountManager.getInstance().recoSwitch
            // Any value other than 1, such as 0 or an unexpected 2, counts as off and becomes 1.
            // For example, 1 becomes 0 and the request sends "0"; if it fails, the field returns
            // to 1 with the on image.
            if (UserAccountManager.getInstance().recoSwitch == 1){
                binding.checkboxIcon.setBackgroundResource(2131231006)
                UserAccountManager.getInstance().recoSwitch = 0
            }else{
                binding.checkboxIcon.setBackgroundResource(2131232060)
                UserAccountManager.getInstance().recoSwitch = 1
            }
            // Sends the value after the flip, as "0" or "1". A failed request restores the
            // previous local value and image, with no retry.
            RetrofitHttpManager.post("http://api.example/behaviors/reco_switch")
                .params("status", UserAccountManager.getInstance().recoSwitch.toString())
                .execute(object : SimpleCallBack<String>() {
                    override fun onError(e: ApiException?) {
                        UserAccountManager.getInstance().recoSwitch = oldSwitch
                        binding.checkboxIcon.setBackgroundResource(if (oldSwitch == 1) 2131232060 else 2131231006)
                    }

                    // Success needs no action because the field and the image were already changed
                    // before the request.
                    override fun onSuccess(t: String?) {}
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every resume, so the image always matches the field even after a change made
        // on another page.
        if (UserAccountManager.getInstance().recoSwitch == 1){
            binding.checkboxIcon.setBackgroundResource(2131232060)
        }else{
            binding.checkboxIcon.setBackgroundResource(2131231006)
        }
    }
}

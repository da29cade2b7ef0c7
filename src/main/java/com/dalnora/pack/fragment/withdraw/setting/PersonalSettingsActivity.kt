/*
 * Settings hub for the signed-in account. onCreate fills the avatar, nickname, ID and logout label
 * from the UserAccountManager singleton, then registers this activity as an account listener so
 * updateAccountInfo can refill them, and onDestroy unregisters it. Taps arrive through onClick,
 * which drops fast repeats and then routes each view id to another settings activity, a web page,
 * a login dialog or a logout.
 */
package com.dalnora.pack.fragment.withdraw.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account.UserAccountManager
import app.dialog.DialogHelper
import com.dalnora.pack.WelcomeActivity
import com.dalnora.pack.base.AppBaseActivity
import com.dalnora.pack.utils.AgreementUrls
import com.dalnora.pack.utils.AuthorUtil
import com.dalnora.pack.web.X5WebViewActivity
import com.dt.djmfxs.R
import com.dt.djmfxs.databinding.ActivityPersonalSettingsBinding
import app.config.RemoteConfig
import stats.EventTracker
import common.ClickUtils
import common.ImageLoader

class PersonalSettingsActivity : AppBaseActivity(), UserAccountManager.AccountListener {

    override fun getPageId() = "p_personal_settings"

    companion object {
        fun launch(mContext: Context) {
            mContext.startActivity(Intent(mContext, PersonalSettingsActivity::class.java))
        }
    }

    /**
     * Both are set in onCreate before any click can arrive; mContext is this activity.
     */
    private lateinit var binding: ActivityPersonalSettingsBinding
    private lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalSettingsBinding.inflate(layoutInflater)
        mContext = this
        setContentView(binding.root)
        initData()
        addListener()
    }

    private fun addListener() {
        binding.settingBackInclude.backTv.text = "设置"
        // The matching removeAccountListener call in onDestroy keeps the registration limited to
        // this activity's lifetime.
        UserAccountManager.getInstance().addAccountListener(this)
    }

    private fun initData() {
        ImageLoader.load(binding.imgUserAvatar, UserAccountManager.getInstance().headImgUrl, 2131230916)
        binding.txtUserNickName.text = UserAccountManager.getInstance().userNameValue
        // Also called from updateAccountInfo, so each field here is overwritten on every account
        // update, and the logout label follows isTourist: the login text for guests and the logout
        // text otherwise.
        binding.txtUserId.text = "ID:  " + UserAccountManager.getInstance().savedUserId
        if (UserAccountManager.getInstance().isTourist){
            binding.tvLogout.text = "微信登录"
        }else{
            binding.tvLogout.text = "退出登录"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UserAccountManager.getInstance().removeAccountListener(this)
    }


    fun onClick(v: View) {
        // Each tap first goes through ClickUtils.isFastClick with the view id; a true result ends
        // the call, so nothing below runs for that tap.
        if (ClickUtils.isFastClick(v.id)) {
            return
        }
        when (v.id) {
            R.id.back_iv -> finish()
            R.id.ll_reco -> PersonalizedActivity.launch(mContext)
            R.id.ll_barrage -> BarrageActivity.launch(mContext)
            R.id.text_consumer_service -> {
                // Either contact customer service directly or open the help center page
                if (RemoteConfig.configRequestCount == 1){
                    AuthorUtil.contactService(AuthorUtil.contact)
                    EventTracker.track("b_click_customer_service",null)
                }else{
                    EventTracker.track("b_click_help_center",null)
                    X5WebViewActivity.startWebViewActivity(mContext, RemoteConfig.logoutPageUrl) {
                        it.putExtra("from", "p_user")
                        it.putExtra("title", "常见问题")
                        it.putExtra("key_title_color_black", true)
                    }
                }
            }

            R.id.tv_logout -> {
                // Guests are asked to log in; others are logged out and sent back to the welcome screen
                if (UserAccountManager.getInstance().isTourist){
                    DialogHelper.showWxLoginDialog(mContext,true)
                }else{
                    // Logs out, then finishes every activity the manager's list holds, in list
                    // order, and starts WelcomeActivity from this context; this activity is
                    // finished only if that list contains it.
                    UserAccountManager.getInstance().logout(true)
                    val activities = UserAccountManager.getInstance().activities
                    for (i in 0 until activities.size) {
                        activities[i].finish()
                    }
                    val intent = Intent(mContext, WelcomeActivity::class.java)
                    startActivity(intent)
                }
            }
            R.id.txt_about_us ->  AboutUsActivity.launch(mContext)
            R.id.txt_protocol ->{
                // The three agreement pages share the same extras and differ only in the URL
                // getter and the title.
                X5WebViewActivity.startWebViewActivity(mContext, AgreementUrls.getUserAgreementUrl()) {
                    it.putExtra("from", "p_user")
                    it.putExtra("title", "用户协议")
                    it.putExtra("key_title_color_black", true)
                }
            }
            R.id.txt_policy -> {
                X5WebViewActivity.startWebViewActivity(mContext, AgreementUrls.getPrivacyPolicyUrl()) {
                    it.putExtra("from", "p_user")
                    it.putExtra("title", "隐私政策")
                    it.putExtra("key_title_color_black", true)
                }
            }
            R.id.ll_cancel_number -> {
                X5WebViewActivity.startWebViewActivity(mContext, AgreementUrls.getCancelAccountUrl()) {
                    it.putExtra("from", "p_user")
                    it.putExtra("title", "账号注销")
                    it.putExtra("key_title_color_black", true)
                }
            }
        }
    }

    /**
     * Of the four listener callbacks only updateAccountInfo reacts; the other three are empty.
     */
    override fun addMoneyListener() {}

    override fun updateAccountInfo() {
        initData()
    }
    override fun updatePublicMsg() {}
    override fun accountStateChange() {}

}

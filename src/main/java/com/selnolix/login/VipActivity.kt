/*
 * Shows a membership screen for the signed-in user: a profile header, two membership rows with
 * expiry text and a buy or open label, and a routed tab list fragment underneath. On each resume
 * it redraws the header, fills the rows from the cached products, and then fetches fresh products
 * for the user id. When the fetch returns, it stores the list in the user manager and fills the
 * rows again on the main thread. While the activity is started, EventBus product-change events
 * also trigger that refill.
 */
package com.selnolix.login

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.selnolix.common.WebViewActivity
import com.selnolix.common.base.BaseActivity
import com.selnolix.common.bean.user.ProductsChangedEvent
import com.selnolix.router.RouterServices

import de.greenrobot.event.EventBus
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.io.IOException

import rx.functions.Action1
import rx.schedulers.Schedulers

import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onClick

import unnamed.ApiEndpoints
import unnamed.DesktopInfo
import unnamed.ImageManager
import unnamed.ImageRequest
import unnamed.AppLogUtil
import unnamed.LoginNavigator
import unnamed.UserInfoManager as LoginUserInfoManager
import unnamed.ServerConfig
import unnamed.TextViewUtil

class VipActivity : BaseActivity() {
    /**
     * Resolved once, on first access; other methods call getInstance() directly instead of using
     * this.
     */
    val user by lazy { LoginUserInfoManager.getInstance() }
    val childVipUrl = "https://member.vipcenter.example/vipcardsys/phone/index.html#/checkstand?uuid=3be33a8b-8038"
    val eduVipUrl = "https://member.vipcenter.example/vipcardsys/phone/index.html#/checkstand?uuid=c49c43c5-6f54"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        initToolbarWithTitle("会员中心")
        initEvent()
        // The router builds the fragment from the values held in DesktopInfo, and it replaces
        // whatever is in R.id.container.
        val fragment: Fragment = RouterServices.sDynamicRouter.getTabListFragment(this, DesktopInfo.desktopId, DesktopInfo.desktopKey, DesktopInfo.desktopUrl, "会员中心")
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, since that is when this
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onProductsChangedEvent(event: ProductsChangedEvent) {
        refreshVipProducts()
    }

    /**
     * Fills the rows from the cached products first, so the screen is not blank while the network
     * request runs.
     */
    override fun onResume() {
        super.onResume()
        refreshUserView()
        refreshVipProducts()
        loadVipInfo(LoginUserInfoManager.getInstance().userId)
    }

    /**
     * Does nothing when the user is logged out, so the rows keep whatever text they last showed.
     */
    fun refreshVipProducts() {
        AppLogUtil.d("refreshVipInfo: user.isLogin = ${user.isLogin}")
        if (user.isLogin) {
            var hasChild = false
            var hasEdu = false
            // Each matching product overwrites its row, so with duplicates the last one in the
            // list wins.
            user.bizProducts.forEach {
                AppLogUtil.d("refreshVipInfo: find chargetype = ${it.chargetype}")
                if ("9243" == it.chargetype) {
                    // 亲子会员
                    child_date_tv.text = "有效期" + it.endtime.substringBefore(" ")
                    TextViewUtil.setTextResource(child_buy_tv, R.string.buy_it)
                    hasChild = true
                }
                if ("8735" == it.chargetype) {
                    // 教育会员
                    edu_date_tv.text = "有效期" + it.endtime.substringBefore(" ")
                    TextViewUtil.setTextResource(edu_buy_tv, R.string.buy_it)
                    hasEdu = true
                }
            }

            // Rows are cleared only after the whole list has been checked, so a row with no match
            // shows no date and the open label.
            if (!hasChild) {
                child_date_tv.text = ""
                TextViewUtil.setTextResource(child_buy_tv, R.string.to_open)
            }
            if (!hasEdu) {
                edu_date_tv.text = ""
                TextViewUtil.setTextResource(edu_buy_tv, R.string.to_open)
            }
        }
    }

    /**
     * An empty id returns before any request is made. Otherwise the request and its result both
     * run on io threads.
     */
    fun loadVipInfo(userId: String) {
        if (TextUtils.isEmpty(userId)) {
            return
        }
        ServerConfig.getLoginService()
                .bizProducts(ApiEndpoints.getVipsInfo(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ (list, _, resultCode) ->
                    LoginUserInfoManager.getInstance().bizProducts = list
                    // the result arrives on an io thread; UI work goes back to the activity scope
                    lifecycleScope.launch {
                        try {
                            // A result code of -203 shows a long toast and still refreshes the
                            // rows.
                            if (resultCode == -203) {
                                Toast.makeText(this@VipActivity, "登录设备已达上限，请联系客服删除登录设备", Toast.LENGTH_LONG).show()
                            }
                            refreshVipProducts()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }, ErrorLogAction
                )
    }

    /**
     * Request errors only print a stack trace, so the rows keep their previous state.
     */
    private object ErrorLogAction : Action1<Throwable> {
        override fun call(e: Throwable) {
            e.printStackTrace()
        }
    }

    fun refreshUserView() {
        if (user.isLogin) {
            // Uses the default head icon both while the avatar loads and if it fails to load.
            ImageManager.getInstance().loadImage(
                    this,
                    ImageRequest.Builder()
                            .load(user.headUrl)
                            .placeholder(R.drawable.default_head_icon)
                            .error(R.drawable.default_head_icon)
                            .dontAnimate()
                            .into(avatar_iv)
            )
            nickname_tv.text = user.userName
            vip_layout.visibility = View.VISIBLE
        } else {
            vip_layout.visibility = View.GONE
        }
    }

    /**
     * Called once from onCreate; the header clicks only open login when the user is logged out.
     */
    fun initEvent() {
        avatar_iv.onClick {
            if (!user.isLogin) {
                LoginNavigator.getInstance().toLogin()
            }
        }
        nickname_tv.onClick {
            if (!user.isLogin) {
                LoginNavigator.getInstance().toLogin()
            }
        }

        child_buy_tv.onClick {
            val phone = LoginUserInfoManager.getInstance().phone
            // Masks the middle of the phone number: for example, 12345678901 becomes 123****8901
            // in the query string.
            val phone1 = phone.substring(0, 3)
            val phone2 = phone.substring(7, phone.length)
            // The avatar, nickname and uid values are URI-encoded. The masked phone number is
            // added without encoding.
            val webUrl = "${childVipUrl}&phone=$phone1****$phone2&avatar=${Uri.encode(LoginUserInfoManager.getInstance().headUrl)}&nickname=${Uri.encode(LoginUserInfoManager.getInstance().userName)}&uid=${Uri.encode(LoginUserInfoManager.getInstance().userId)}"
            AppLogUtil.d("ChildVipUrl: $webUrl")
            WebViewActivity.startWebViewActivity(this@VipActivity, webUrl)

        }
        edu_buy_tv.onClick {
            val phone = LoginUserInfoManager.getInstance().phone
            val phone1 = phone.substring(0, 3)
            val phone2 = phone.substring(7, phone.length)
            val webUrl = "${eduVipUrl}&phone=$phone1****$phone2&avatar=${Uri.encode(LoginUserInfoManager.getInstance().headUrl)}&nickname=${Uri.encode(LoginUserInfoManager.getInstance().userName)}&uid=${Uri.encode(LoginUserInfoManager.getInstance().userId)}"
            AppLogUtil.d("EduVipUrl: $webUrl")
            WebViewActivity.startWebViewActivity(this@VipActivity, webUrl)

        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events reach this activity only while it is
        // started.
        EventBus.getDefault().register(this) // 注册订阅者
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this) // 解注册
    }

    // the views that the Kotlin synthetics of activity_vip named
    private val child_date_tv: TextView get() = findViewById(R.id.child_date_tv)
    /**
     * Each of these getters calls findViewById again every time it is read.
     */
    private val child_buy_tv: TextView get() = findViewById(R.id.child_buy_tv)
    private val edu_date_tv: TextView get() = findViewById(R.id.edu_date_tv)
    private val edu_buy_tv: TextView get() = findViewById(R.id.edu_buy_tv)
    private val avatar_iv: ImageView get() = findViewById(R.id.avatar_iv)
    private val nickname_tv: TextView get() = findViewById(R.id.nickname_tv)
    private val vip_layout: View get() = findViewById(R.id.vip_layout)
}

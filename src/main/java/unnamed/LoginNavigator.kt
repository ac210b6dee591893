package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.selnolix.common.CommonApplication

/**
 * The login module's router (RouterServices.sLoginRouter, and the Flutter login channel's LoginRouter):
 * what is known of the signed-in user, and the way to the sign-in and member pages.
 */
class LoginNavigator : UserAccount, LoginRouter {
    private val user get() = UserInfoManager.getInstance()

    override fun isLogin() = user.isLogin

    /** The user holds the member product of that charge type. */
    override fun isVIP(vipLevel: Int) = user.bizProducts.any { it.chargetype == vipLevel.toString() }

    /** A sign-in without the account service's token is not kept. */
    override fun verify() {
        if (user.accessToken.isEmpty()) toLogout()
    }

    override fun toLogin() {
        val context = CommonApplication.INSTANCE
        context.startActivity(Intent().setClassName(context, LOGIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun toLogin(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, LOGIN_ACTIVITY))
    }

    override fun toVip(context: Context) {
        val intent = Intent().setClassName(context, VIP_ACTIVITY)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun toLogout() = user.clear()

    override fun getUserId(): String? = user.userId.ifEmpty { null }

    override fun getUserName(): String? = user.userName

    override fun modifyUserName(name: String) {
        user.userName = name
    }

    override fun getUserPhone(): String? = user.phone.ifEmpty { null }

    override fun getAccessToken(): String? = user.accessToken

    override fun getHeadUrl(): String? = user.headUrl

    override fun getUpId(): String? = user.upId

    override fun getBizToken(): String? = user.bizToken

    override fun getBizUid(): String? = user.bizUserId

    override fun getSex(): String? = null

    override fun getBirthday(): String? = null

    override fun getLocation(): String? = null

    override fun getIntroduction(): String? = null

    override fun toString() = user.toString()

    companion object {
        private const val LOGIN_ACTIVITY = "com.selnolix.login.UnifiedLoginActivity"
        private const val VIP_ACTIVITY = "com.selnolix.login.VipActivity"
        private val INSTANCE = LoginNavigator()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

package unnamed

import android.content.Context
import com.selnolix.common.CommonApplication
import com.selnolix.login.bean.BizProductBean

/**
 * The signed-in user: account facts from the account service, the business ids and token of the
 * video and short-video services, and the member products bought. Kept in the app's preferences, so
 * a sign-in lasts until logout.
 */
class UserInfoManager private constructor() {
    private val prefs get() = CommonApplication.INSTANCE.getSharedPreferences("login_user", Context.MODE_PRIVATE)

    private fun read(key: String) = prefs.getString(key, "") ?: ""

    private fun write(key: String, value: String?) = prefs.edit().putString(key, value ?: "").apply()

    val userId: String get() = read("userId")
    var userName: String
        get() = read("userName")
        set(value) = write("userName", value)
    val headUrl: String get() = read("headUrl")
    val phone: String get() = read("phone")
    val accessToken: String get() = read("accessToken")
    var upId: String
        get() = read("upId")
        set(value) = write("upId", value)
    var bizUserId: String
        get() = read("bizUserId")
        set(value) = write("bizUserId", value)
    var bizToken: String
        get() = read("bizToken")
        set(value) = write("bizToken", value)

    /** The member products of the user, as the video service last listed them. */
    var bizProducts: List<BizProductBean.Data> = ArrayList()

    val isLogin: Boolean get() = userId.isNotEmpty()

    fun storeUserInfo(userId: String?, nickname: String?, avatar: String?, phone: String?, accessToken: String?) {
        prefs.edit().putString("userId", userId ?: "").putString("userName", nickname ?: "").putString("headUrl", avatar ?: "")
            .putString("phone", phone ?: "").putString("accessToken", accessToken ?: "").apply()
    }

    /** Forgets the user. */
    fun clear() {
        prefs.edit().clear().apply()
        bizProducts = ArrayList()
    }

    override fun toString() = "UserInfoManager(userId=$userId, userName=$userName, phone=$phone, upId=$upId, bizUserId=$bizUserId)"

    companion object {
        private val INSTANCE = UserInfoManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}

package unnamed

import com.selnolix.router.RouterServices

/** The logged-in user as the Flutter pages see it, read from the login router. */
class UserDataModel {
    private val observers = ArrayList<LoginChangeObserver>()

    fun getActiveParam() = DesktopInfo.getActiveParam()

    fun getUserInfo(): Map<String, Any?> {
        val login = RouterServices.sLoginRouter
        val map = hashMapOf<String, Any?>("isLogin" to login.isLogin)
        if (login.isLogin) {
            map["userId"] = login.userId
            map["userName"] = login.userName
            map["headUrl"] = login.headUrl
            map["userPhone"] = login.userPhone
        }
        return map
    }

    fun getUpId(): String? = RouterServices.sLoginRouter.upId

    fun setName(name: String) = RouterServices.sLoginRouter.modifyUserName(name)

    fun toLogin() = RouterServices.sLoginRouter.toLogin()

    fun toLogout() = RouterServices.sLoginRouter.toLogout()

    fun onLoginChange() = observers.toList().forEach { it.onChange() }

    fun addLoginChangeObserver(observer: LoginChangeObserver) = observers.add(observer)

    fun removeLoginChangeObserver(observer: LoginChangeObserver) = observers.remove(observer)
}

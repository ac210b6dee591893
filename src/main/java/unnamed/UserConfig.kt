package unnamed

/** The signed-in user as the family message screens show it: id, name and head picture. */
object UserConfig {
    private var userId = ""
    private var userName = ""
    private var userHeadUrl = ""

    @JvmStatic fun getUserId() = userId
    @JvmStatic fun setUserId(id: String) { userId = id }
    @JvmStatic fun getUserName() = userName
    @JvmStatic fun setUserName(name: String) { userName = name }
    @JvmStatic fun getUserHeadUrl() = userHeadUrl
    @JvmStatic fun setUserHeadUrl(url: String) { userHeadUrl = url }
}

/*
 * Backs a contact detail screen. It loads a contact's phone number and avatar, and adds or removes
 * that contact from a favourites list, the block list and the friend list through the NIM SDK
 * services. Operations act on the contact whose id is in accid, so that value must be set before
 * calling them. Favourites are stored as one semicolon-joined string of accids in the current
 * user's EXTEND profile field, mirrored locally in collectionAccid. Most remote calls raise
 * showLoading at the start and lower it in every callback, and report results through the
 * UnPeekLiveData fields or through Int callbacks: 0 for success, -1 for failure and, in the
 * removal methods, 1 for nothing to change.
 */
package com.selnolix.konkaim.ui.contacts.viewModel

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel

import com.selnolix.konkaim.bean.CustomEvent
import com.selnolix.konkaim.constant.CustomEventType
import com.selnolix.konkaim.http.HttpManager
import com.selnolix.konkaim.http.bean.GetMobile
import com.selnolix.konkaim.manager.LogUtil
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.util.PrefUtil
import com.selnolix.konkaim.util.ToastUtil
import com.selnolix.konkaim.util.UnPeekLiveData
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import io.reactivex.disposables.Disposable
import unnamed.AppLogUtil
import io.reactivex.Observer
import org.greenrobot.eventbus.EventBus

class ContactsDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val nameFormat = "昵称：%s"
    /**
     * The first entry seeds toolbarTitle.
     */
    val pages = arrayListOf("编辑联系人", "修改备注")

    val aliasList = arrayListOf("爸爸", "妈妈", "爷爷", "奶奶", "大宝", "小宝")

    /**
     * Must hold the current favourites string before add, remove or isCollectionContact run. When
     * it is empty, the contact counts as not favourited and adding starts a new list.
     */
    var collectionAccid: String = ""

    val accid = UnPeekLiveData("")
    val toolbarTitle = UnPeekLiveData(pages[0])
    var showDone = UnPeekLiveData(false)
    val name = UnPeekLiveData("")
    val phoneNumber = UnPeekLiveData("")
    val blackListSwitch = UnPeekLiveData(false)
    val contactCollectionSwitch = UnPeekLiveData(false)
    val aliasCache = UnPeekLiveData("")
    val aliasName = UnPeekLiveData("")
    val avatar = UnPeekLiveData("")
    /**
     * Set to true as each network-backed action starts and reset on each of its callback outcomes,
     * so the screen can show a spinner around it.
     */
    val showLoading = UnPeekLiveData(false)

    /**
     * Network fallback for the phone number. Only a response whose code is the string "200"
     * updates phoneNumber and the UserManager cache. Any other code, or an error, is only logged
     * and leaves phoneNumber unchanged.
     */
    private fun fetchUserMobile(accId: String) {
        HttpManager.getInstance().getMobileByAccId(accId)
            .subscribe(object : Observer<GetMobile> {
                override fun onError(e: Throwable) {
                    LogUtil.e(String.format("Fetch %s user mobile exception:%s", accId, e.localizedMessage))
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: GetMobile) {
                    if ("200" == t.code) {
                        this@ContactsDetailViewModel.phoneNumber.value = t.mobile
                        //缓存一份手机号到本地
                        UserManager.getInstance().setUserMobileByAccid(accId, t.mobile)
                    } else {
                        LogUtil.d(String.format("Fetch %s user mobile fail:%s", accId, t.desc))
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /*------------------------------------- 基础功能 ------------------------------------- */
    /**
     * 添加联系人到收藏列表
     */
    fun addCollectionContact() {
        this.showLoading.value = true

        val sb = StringBuilder()
        if (TextUtils.isEmpty(collectionAccid)) {
            sb.append(this.accid.value)
        } else {
            // Example: with collectionAccid "a;b" and accid "b", splitting gives [a, b, b]. The
            // HashSet drops the duplicate and the join yields "a;b". Order follows HashSet
            // iteration, so it may differ from the stored order.
            val tempList = (collectionAccid + ";" + this.accid.value).split(';') as MutableList<String>
            val set = HashSet(tempList)
            tempList.clear()
            tempList.addAll(set)
            for (i in tempList) {
                sb.append(i).append(";")
            }
            // Removes the trailing ';' from the join. The builder is never empty here, since the
            // split always yields at least one element.
            sb.deleteCharAt(sb.length - 1)
        }
        // collectionAccid takes the new list only once the server accepts it.
        val newCollection = sb.toString()

        val map = HashMap<UserInfoFieldEnum, Any>()
        map[UserInfoFieldEnum.EXTEND] = newCollection
        // Sends the whole list as the EXTEND value, so collectionAccid must match the server's
        // current string or other favourites are dropped.
        NIMClient.getService(UserService::class.java).updateUserInfo(map)
            .setCallback(object : RequestCallback<Void?> {
                override fun onSuccess(param: Void?) {
                    collectionAccid = newCollection
                    this@ContactsDetailViewModel.showLoading.value = false
                    AppLogUtil.d("添加收藏成功：" + this@ContactsDetailViewModel.accid.value)
                    // Only success turns contactCollectionSwitch on. Failures leave both the
                    // switch and collectionAccid untouched.
                    this@ContactsDetailViewModel.contactCollectionSwitch.value = true
                }

                override fun onFailed(code: Int) {
                    this@ContactsDetailViewModel.showLoading.value = false
                    AppLogUtil.d("添加收藏失败 " + code + "：" + this@ContactsDetailViewModel.accid.value)
                }

                override fun onException(exception: Throwable) {
                    this@ContactsDetailViewModel.showLoading.value = false
                    AppLogUtil.d("添加收藏失败 $exception")
                }
            })
    }

    /**
     * 添加到黑名单
     */
    fun addToBlackList() {
        this.showLoading.value = true
        NIMClient.getService(FriendService::class.java)
            .addToBlackList(this.accid.value)
            .setCallback(object : RequestCallback<Void> {
                // Only success sets blackListSwitch. A failure or exception only logs and clears
                // the loading flag.
                override fun onSuccess(param: Void?) {
                    AppLogUtil.d("添加黑名单成功:" + this@ContactsDetailViewModel.name.value)
                    showLoading.value = false
                    blackListSwitch.value = true

                }

                override fun onFailed(code: Int) {
                    AppLogUtil.d("添加黑名单失败:" + this@ContactsDetailViewModel.name.value)
                    showLoading.value = false
                }

                override fun onException(exception: Throwable) {
                    AppLogUtil.d("添加黑名单失败:$exception")
                    showLoading.value = false
                }

            })
    }

    /**
     * 删除好友
     * @param callBack 删除好友回调接口
     */
    fun deleteContact(callBack: (Int) -> Unit) {
        this.showLoading.value = true
        NIMClient.getService(FriendService::class.java)
            .deleteFriend(this.accid.value)
            .setCallback(object : RequestCallbackWrapper<Void?>() {
                // Cleanup runs as a chain: friend deletion, then favourite removal, then
                // block-list removal, then clearing the PrefUtil entry keyed by accid, and only
                // then the report of 0. The codes from the two middle steps are ignored, so a
                // failed favourite or block-list update still ends in 0. Only a failed friend
                // deletion reports -1.
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    if (200 != code) {
                        ToastUtil.showShortToast(getApplication(), "删除好友失败，请检查网络")
                        showLoading.value = false
                        callBack.invoke(-1)
                    } else {
                        removeCollectionContact {
                            removeFromBlackList { _ ->
                                //清除该联系人的本地缓存
                                PrefUtil.clear(getApplication(), accid.value)
                                showLoading.value = false
                                callBack.invoke(0)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 获取本地缓存电话号码，如果没有，则从网络接口获取
     */
    fun getPhoneNumberBySelnolix() {
        // The UserManager cache is tried first. A successful fetch fills it, so later calls for
        // the same accid skip the network.
        val userMobileByAccid: String? = UserManager.getInstance().getUserMobileByAccid(accid.value)
        if (!TextUtils.isEmpty(userMobileByAccid)) {
            phoneNumber.value = userMobileByAccid
        } else {
            // A null accid skips the fetch and leaves phoneNumber as it is.
            accid.value?.let { fetchUserMobile(it) }
        }
    }


    /**
     * 判断联系人是否在收藏列表
     * @return 返回需要查看状态的联系人是否收藏的状态
     */
    fun isCollectionContact(): Boolean {
        return if (TextUtils.isEmpty(collectionAccid)) {
            this.contactCollectionSwitch.value = false
            false
        } else {
            // Matches whole entries only: in "ab;c" the accid "a" is not found. Throws if accid
            // holds null.
            val isCollection = this.collectionAccid.split(";").contains(this.accid.value!!)
            this.contactCollectionSwitch.value = isCollection
            isCollection
        }

    }

    /**
     * 判断联系人是否在黑名单
     * @return 返回需要查看状态的联系人是否在黑名单的状态
     */
    fun isInBlackList(): Boolean {
        // The answer comes straight from FriendService and is not stored. removeFromBlackList uses
        // it to decide whether a server call is needed.
        return NIMClient.getService(FriendService::class.java)
            .isInBlackList(this.accid.value)
    }

    /**
     * 删除收藏列表的联系人
     * @param callBack 删除收藏回调接口
     */
    fun removeCollectionContact(callBack: (Int) -> Unit) {
        this.showLoading.value = true

        val sb = StringBuilder()
        if (TextUtils.isEmpty(collectionAccid)) {

            this.showLoading.value = false
            callBack(1)
            return
        }

        // Returns code 1 without a server call when the list is empty or lacks the contact.
        val collectionList = ArrayList<String?>()
        collectionList.addAll(collectionAccid.split(";"))
        if (!collectionList.contains(this.accid.value)) {
            this.showLoading.value = false
            callBack(1)
            return
        }

        // Example: "a;b;c" minus "b" gives "a;c". Removing the only entry "b" leaves an empty
        // list, so deleteCharAt is skipped and the field becomes "".
        collectionList.remove(this.accid.value)
        for (i in collectionList) {
            sb.append(i).append(";")
        }
        if (collectionList.isNotEmpty()) sb.deleteCharAt(sb.length - 1)

        // Unlike adding, collectionAccid changes here before the server answers, so it already
        // excludes the contact when onFailed or onException runs.
        collectionAccid = sb.toString()

        val map = HashMap<UserInfoFieldEnum, Any>()
        map[UserInfoFieldEnum.EXTEND] = collectionAccid
        NIMClient.getService(UserService::class.java).updateUserInfo(map).setCallback(object : RequestCallback<Void?> {
            override fun onSuccess(param: Void?) {
                showLoading.value = false
                AppLogUtil.d("删除收藏成功：" + accid.value)
                contactCollectionSwitch.value = false
                callBack.invoke(0)
            }

            override fun onFailed(code: Int) {
                showLoading.value = false
                AppLogUtil.d("删除收藏失败 " + code + "：" + accid.value)
                callBack.invoke(-1)
            }

            override fun onException(exception: Throwable) {
                showLoading.value = false
                AppLogUtil.d("删除收藏失败 $exception")
                callBack.invoke(-1)
            }
        })
    }


    /**
     * 移除黑名单（黑名单状态改变回调，若不在黑名单不走接口）
     * @param callBack 黑名单状态改变回调接口
     */
    fun removeFromBlackList(callBack: (Int) -> Unit) {
        this.showLoading.value = true
        // A contact not in the block list gets 1 at once, and blackListSwitch is left untouched.
        if (isInBlackList()) {
            NIMClient.getService(FriendService::class.java)
                .removeFromBlackList(this.accid.value)
                .setCallback(object : RequestCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        AppLogUtil.d("移除黑名单成功 : " + accid.value.toString())
                        showLoading.value = false
                        blackListSwitch.value = false
                        callBack.invoke(0)
                    }

                    override fun onFailed(code: Int) {
                        AppLogUtil.d("移除黑名单失败 : " + accid.value.toString())
                        showLoading.value = false
                        callBack.invoke(-1)
                    }

                    override fun onException(exception: Throwable) {
                        AppLogUtil.d("移除黑名单失败 : $exception")
                        showLoading.value = false
                        callBack.invoke(-1)
                    }

                })
        } else {
            this.showLoading.value = false
            callBack.invoke(1)
        }
    }

    /**
     * 给头像字段赋值，刷新头像
     * @param avatarUrl 头像地址
     */
    fun setAvatarUrl(avatarUrl: String) {

        // An empty argument keeps the current avatar. Either way, a fresh profile fetch follows
        // and may replace it.
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatar.value = avatarUrl
        }
        // Launched on Dispatchers.Default and requests a single accid. If accid is null, the
        // request list is empty.
        GlobalScope.launch(Dispatchers.Default) {
            val userInfo = ArrayList<String>()
            accid.value?.let { userInfo.add(it) }
            NIMSDK.getUserService().fetchUserInfo(userInfo)
                .setCallback(object : RequestCallback<List<NimUserInfo>> {
                    override fun onSuccess(param: List<NimUserInfo>) {
                        // Only the first returned profile is read, matching the one accid
                        // requested. An empty avatar there keeps the existing value, and failures
                        // are ignored.
                        val nimUserInfo = param[0]
                        if (!TextUtils.isEmpty(nimUserInfo.avatar)) {
                            avatar.value = nimUserInfo.avatar
                        }
                    }

                    override fun onFailed(code: Int) {

                    }

                    override fun onException(exception: Throwable) {

                    }

                })
        }
    }

    /**
     * 添加/修改真实备注名
     * @param callBack 添加/修改真实备注名回调接口
     */
    fun updateAliasName(callBack: (Int) -> Unit) {
        this.showLoading.value = true

        val map = HashMap<FriendFieldEnum, Any>()
        // aliasCache holds the alias being edited and must be non-null here. Its text is sent as
        // the new ALIAS.
        map[FriendFieldEnum.ALIAS] = aliasCache.value!!
        NIMClient.getService(FriendService::class.java)
            .updateFriendFields(this.accid.value, map)
            .setCallback(object : RequestCallbackWrapper<Void>() {
                override fun onResult(code: Int, result: Void?, exception: Throwable?) {
                    // Whatever the result, loading stops and aliasCache is reset to "" at the end,
                    // so edited text is not carried into the next edit. On success, a REFRESH_LIST
                    // CustomEvent is posted on the default EventBus before aliasName takes the new
                    // value.
                    showLoading.value = false
                    if (code == 200) {
                        EventBus.getDefault().post(CustomEvent(CustomEventType.REFRESH_LIST))
                        ToastUtil.showShortToast(getApplication(), "修改昵称成功")
                        aliasName.value = aliasCache.value
                        callBack.invoke(0)
                    } else {
                        ToastUtil.showShortToast(getApplication(), "修改失败，请检查网络状况")
                        callBack.invoke(-1)
                    }
                    aliasCache.value = ""
                }
            })
    }

    /**
     * 用户名
     */
    fun userName(): String {
        // Puts name into the %s of nameFormat. A null name is formatted as "null".
        return String.format(nameFormat, name.value)
    }

}

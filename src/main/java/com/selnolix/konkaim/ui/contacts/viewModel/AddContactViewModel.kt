/*
 * Holds the add-contact screen state as LiveData and starts the flow. addContact checks for an
 * 11-character phone number and network access, then subscribes an AddContactObserver to the accid
 * lookup. AddContactResultCallback calls addCollectionContact to merge addAccid into the
 * semicolon-separated collectionAccid list and store it as the user's EXTEND field. Callers
 * receive integer result codes through the callBack lambda.
 */
package com.selnolix.konkaim.ui.contacts.viewModel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import com.selnolix.konkaim.R
import com.selnolix.konkaim.http.HttpManager
import com.selnolix.konkaim.util.NetUtil
import com.selnolix.konkaim.util.ToastUtil
import com.selnolix.konkaim.util.UnPeekLiveData
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum
import unnamed.AppLogUtil
import java.util.HashMap
import java.util.HashSet

class AddContactViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Semicolon-separated accid list that each new addAccid is merged into; it starts empty, so
     * the first add stores a single accid.
     */
    var collectionAccid = ""

    /**
     * Set by AddContactResultCallback to the account found by the last lookup.
     */
    var addAccid = ""

    val phoneNumber = UnPeekLiveData("")

    val contactCollectionSwitch =  UnPeekLiveData(false)

    val isShowDeletePhone = UnPeekLiveData(false)

    val addContactBtnEnabled = UnPeekLiveData(false)

    val showLoading = UnPeekLiveData(false)

    fun addContact(callBack: (result: Int) -> Unit) {
        // Only emptiness and length are checked, so any 11-character string passes.
        if (!TextUtils.isEmpty(phoneNumber.value) && phoneNumber.value!!.length == 11) {
            // This return and the one for bad input below leave showLoading unchanged and never
            // call callBack.
            if (!NetUtil.isNetworkAvailable(getApplication())) {
                ToastUtil.showShortToast(getApplication(), R.string.check_network_tip)
                return
            }
            showLoading.value = true
            HttpManager.getInstance().getAccIdByMobile(phoneNumber.value)
                .subscribe(AddContactObserver(this, callBack))
        } else {
            ToastUtil.showShortToast(getApplication(), "请输入正确的手机号")
        }
    }

    fun addCollectionContact(callBack: (result: Int) -> Unit) {
        val accid = addAccid
        if (TextUtils.isEmpty(accid)) {
            showLoading.value = false
            ToastUtil.showShortToast(getApplication(), "添加收藏出错，请重试")
            callBack(4)
            return
        }
        showLoading.value = true
        val builder = StringBuilder()
        if (TextUtils.isEmpty(collectionAccid)) {
            builder.append(accid)
        } else {
            // Example: collectionAccid "a;b" and accid "b" give "a;b;b", which the set reduces to
            // a and b. Their order then follows HashSet iteration, not insertion.
            val newAccId = "$collectionAccid;$accid"
            val strings = newAccId.split(';').toMutableList()
            val newSet = HashSet(strings) //去重
            strings.clear()
            strings.addAll(newSet)
            strings.forEach {
                builder.append(it).append(";")
            }
            // Drops the trailing semicolon added by the loop.
            builder.deleteCharAt(builder.length - 1)
        }
        // Stored in memory only once the server accepts the new list.
        val newCollection = builder.toString()
        val fields: MutableMap<UserInfoFieldEnum, Any> = HashMap()
        // The full merged list, not just the new accid, is sent as the EXTEND field.
        fields[UserInfoFieldEnum.EXTEND] = newCollection
        NIMClient.getService(UserService::class.java).updateUserInfo(fields).setCallback(object :
            RequestCallback<Void> {
            override fun onSuccess(param: Void?) {
                collectionAccid = newCollection
                showLoading.value = false
                AppLogUtil.d("添加收藏成功：$accid")
                callBack(5)
            }

            // Failure and exception both leave collectionAccid unchanged and report 4.
            override fun onFailed(code: Int) {
                showLoading.value = false
                AppLogUtil.d("添加收藏失败 ${code}：$accid")
                callBack(4)
            }

            override fun onException(exception: Throwable) {
                showLoading.value = false
                AppLogUtil.d("添加收藏失败 $exception")
                callBack(4)
            }
        })
    }
}

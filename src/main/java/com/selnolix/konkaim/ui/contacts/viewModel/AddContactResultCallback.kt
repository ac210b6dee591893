/*
 * Continues the add-contact flow after the user-info fetch. It checks the fetched account, rejects
 * the signed-in user and existing friends, then sends a direct friend request. If the view model's
 * collection switch is on, it also asks the view model to add the account to its collection list.
 * Each exit clears showLoading, except the collection branch, which leaves that to
 * addCollectionContact.
 */
package com.selnolix.konkaim.ui.contacts.viewModel

import com.selnolix.konkaim.R
import com.selnolix.konkaim.manager.LogUtil
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class AddContactResultCallback(private val observer: AddContactObserver): RequestCallbackWrapper<List<NimUserInfo>>() {

    override fun onResult(code: Int, result: List<NimUserInfo>?, exception: Throwable?) {
        // A null list is reported as result 3 before the code is examined.
        if (result == null) {
            observer.callBack(3)
            observer.viewModel.showLoading.value = false
            return
        }
        // Code 415 only toasts and clears loading; the callback is not invoked.
        if (415 == code) {
            LogUtil.e("搜索账号失败，请检查网络状态")
            ToastUtil.showShortToast(observer.viewModel.getApplication(), R.string.check_network_tip)
            observer.viewModel.showLoading.value = false
            return
        } else if (200 == code && result.isEmpty()) {
            LogUtil.d("搜索不到账号")
            observer.viewModel.showLoading.value = false
            observer.callBack(2)
            return
        }
        LogUtil.d("搜索到账号${result[0].account}")
        // addAccid is set before the self and friend checks, so it holds the found account even
        // when those checks return early.
        observer.viewModel.addAccid = result[0].account
        if (UserManager.getInstance().loginAccount == result[0].account) {
            ToastUtil.showShortToast(observer.viewModel.getApplication(), R.string.can_not_add_self)
            observer.viewModel.showLoading.value = false
            return
        }
        if (NIMSDK.getFriendService().isMyFriend(result[0].account)) {
            ToastUtil.showShortToast(observer.viewModel.getApplication(), R.string.has_add)
            observer.viewModel.showLoading.value = false
            return
        }
        NIMClient.getService(FriendService::class.java)
            .addFriend(AddFriendData(result[0].account, VerifyType.DIRECT_ADD, ""))
            .setCallback(object : RequestCallbackWrapper<Void>() {
                override fun onResult(resultCode: Int, v: Void?, e: Throwable?) {
                    if (200 == resultCode) {
                        ToastUtil.showShortToast(observer.viewModel.getApplication(), "添加联系人成功")
                        // The switch is read with !!; it starts as false in the view model.
                        if (observer.viewModel.contactCollectionSwitch.value!!) {
                            observer.viewModel.addCollectionContact(observer.callBack)
                        } else {
                            observer.viewModel.showLoading.value = false
                        }
                        // 0 is sent whether or not the collection update was started; that update
                        // reports 5 or 4 later through the same callback.
                        observer.callBack(0)
                    } else {
                        observer.viewModel.showLoading.value = false
                        observer.callBack(3)
                    }
                }
            })
    }
}

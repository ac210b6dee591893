/*
 * Handles the phone-number lookup response from the server. A "200" code passes the returned accid
 * to the NIM user service, and that service's callback continues the flow. Every other outcome
 * clears the view model's loading flag and reports through a toast or the callback, so the view
 * model and callback stay public for that callback to reach.
 */
package com.selnolix.konkaim.ui.contacts.viewModel

import com.selnolix.konkaim.R
import com.selnolix.konkaim.http.bean.ResultModel
import com.selnolix.konkaim.util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import java.util.ArrayList

class AddContactObserver(val viewModel: AddContactViewModel, val callBack: ((result: Int) -> Unit)): Observer<ResultModel> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Errors only clear loading and toast; callBack is not invoked, so the caller gets no result
     * code on this path.
     */
    override fun onError(e: Throwable) {
        viewModel.showLoading.value = false
        ToastUtil.showShortToast(viewModel.getApplication(), "搜索失败，请重试")
    }

    override fun onComplete() {

    }

    override fun onNext(resultModel: ResultModel) {
        when (resultModel.code) {
            "200" -> {
                // The user service fetches a list of accounts, so the single accid is wrapped in
                // one.
                val list = ArrayList<String>()
                list.add(resultModel.accid)
                NIMClient.getService(UserService::class.java)
                    .fetchUserInfo(list)
                    .setCallback(AddContactResultCallback(this))

            }
            "101" -> {
                viewModel.showLoading.value = false
                callBack(1)
            }
            else -> {
                viewModel.showLoading.value = false
                ToastUtil.showShortToast(viewModel.getApplication(), R.string.check_network_tip)
            }
        }
    }
}

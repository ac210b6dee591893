/*
 * Binds phone-contact search results to list rows and drives each row's action button. Contacts
 * who are not app users get an invite button that shares the app, existing friends get a greyed
 * "added" state, and the rest get an add button. Tapping add calls addFriend, which asks the
 * backend for the accid tied to the mobile number, then NIM_SearchAccount fetches that account
 * through the NIM SDK and requests a direct friend add. On success the row's PhoneAddress is
 * flagged as a friend and the button is restyled in place, so a later rebind shows the same state.
 */
package com.selnolix.konkaim.ui.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.selnolix.konkaim.R
import com.selnolix.konkaim.common.BaseRecyclerAdapter
import com.selnolix.konkaim.databinding.ItemAddressSearchBinding
import com.selnolix.konkaim.http.HttpManager
import com.selnolix.konkaim.http.bean.ResultModel
import com.selnolix.konkaim.manager.LogUtil
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.home.bean.PhoneAddress
import com.selnolix.konkaim.ui.mobilesFilter
import com.selnolix.konkaim.ui.shareApp
import com.selnolix.konkaim.util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.friend.constant.VerifyType
import com.netease.nimlib.sdk.friend.model.AddFriendData
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.AppLogUtil

class AddressSearchAdapter(
    val list: MutableList<PhoneAddress>,
    val context: Context,
    onCellClick: (position: Int) -> Unit
) : BaseRecyclerAdapter<PhoneAddress, ItemAddressSearchBinding>(R.layout.item_address_search, onCellClick) {

    /**
     * Four avatar backgrounds. bindData picks one at random on every bind, so a row's avatar
     * colour can change when it is scrolled away and rebound.
     */
    private val avatarBg =
        intArrayOf(
            R.drawable.icon_address_01,
            R.drawable.icon_address_02,
            R.drawable.icon_address_03,
            R.drawable.icon_address_04
        )
    /**
     * 重写方法，把列表集合暴露给父类
     */
    override val baseList: MutableList<PhoneAddress>
        get() = list

    /**
     * 功  能: 通过账号搜索用户所需要SDK 接口
     * @param accountName 要搜索的账号名
     * @param   view 添加朋友按钮
     */
    fun NIM_SearchAccount(accountName: String, view: TextView) {
        val acclist = java.util.ArrayList<String>()
        acclist.add(accountName)
        // The row item that bindData stored as the button tag. The safe cast yields null if the
        // tag is missing, and then only the friend flag update is skipped.
        val item = view.tag as? PhoneAddress
        val get =
            NIMClient.getService(UserService::class.java).fetchUserInfo(acclist)
        get.setCallback(object : RequestCallbackWrapper<List<NimUserInfo>>() {

            override fun onResult(code: Int, result: List<NimUserInfo>?, exception: Throwable?) {
                // A null result returns silently before the code is checked. A 415 code is logged
                // as a network failure and a 200 code with an empty list as not found. Any other
                // code with a non-empty list continues to the add step.
                if (null == result) return
                if (415 == code) {
                    LogUtil.e("搜索账号失败，请检查网络状态")
                    return

                } else if (200 == code && result.isEmpty()) {
                    //查询不到账号
                    LogUtil.d("搜索不到账号")
                    return
                }

                LogUtil.d("搜索到账号${result?.get(0)?.account}")
                //加好友，对应addFriend流程
                val currentAccid = UserManager.getInstance().loginAccount
                // Only the first returned user is used, and it is compared with the logged-in
                // account so a user cannot add themselves.
                if (currentAccid == result?.get(0)?.account) {
                    //自己不能加自己
                    ToastUtil.showShortToast(context, R.string.can_not_add_self)
                    return
                }

                // DIRECT_ADD with an empty message adds the friend at once, without sending a
                // verification request.
                val addFriend =
                    NIMClient.getService(FriendService::class.java).addFriend(
                        AddFriendData(
                            result?.get(0)?.account,
                            VerifyType.DIRECT_ADD,
                            ""
                        )
                    )

                //请求直接添加好友
                addFriend.setCallback(object : RequestCallbackWrapper<Void>() {

                    override fun onResult(code: Int, result: Void?, exception: Throwable?) {

                        if (200 == code) {
                            // Marking the shared list item keeps it in step with bindData's
                            // isYourFriend branch. The styling below matches that branch, and
                            // disabling the button blocks repeat taps.
                            item?.isYourFriend = true
                            view.text = "已添加"
                            view.background = context.getDrawable(R.drawable.icon_address_btn_bg_1)
                            view.setTextColor(Color.parseColor("#DEDEDE"))
                            view.isEnabled = false

                        } else {
                            // Any non-200 code logs the failure and shows a toast.
                            AppLogUtil.d("dbg >> 添加失败")
                            ToastUtil.showShortToast(context, "添加失败")
                        }
                    }
                })
            }
        })
    }

    /**
     * 先向后台查询accid 再添加好友
     */
    fun addFriend(mobile: String, view: TextView) {
        val it = HttpManager.getInstance().getAccIdByMobile(mobile)
        // The context is cast to RxAppCompatActivity, so any other context throws here.
        // bindToLifecycle stops the result from arriving after the activity's lifecycle ends.
        it
            .compose(
                (context as RxAppCompatActivity).bindToLifecycle<ResultModel>()
            )
            .subscribe(object : Observer<ResultModel> {
                override fun onNext(resultModel: ResultModel) {
                    AppLogUtil.d("dbg>> addFriend selnolix code " + resultModel.code)
                    // Only "200" goes on to the NIM lookup. "101", any other code, and onError
                    // give the user no feedback.
                    when (resultModel.code) {
                        "200" -> {
                            NIM_SearchAccount(resultModel.accid, view)
                        }
                        "101" -> {

                        }
                    }
                }

                override fun onError(e: Throwable) {
                    AppLogUtil.d("dbg>> get accid onerror")
                }

                override fun onSubscribe(d: Disposable) {}

                override fun onComplete() {}
            })
    }


    override fun bindData(mBinding: ItemAddressSearchBinding, position: Int) {
        val address = baseList[position]
        // Spaces are removed before display. For example, "li ming" becomes "liming" and gets
        // avatar "G". Only ASCII a–z is upper-cased, so "张三" shows "三".
        val name = address.name.replace(" ", "")
        //头像显示名字的最后一个字符，小写字母转大写
        if (name.isEmpty()) {
            mBinding.avatar.text = ""
        } else if ('a' <= name[name.length - 1] && 'z' >= name[name.length - 1]) {
            mBinding.avatar.text = name[name.length - 1].uppercaseChar().toString()
        } else {
            mBinding.avatar.text = name[name.length - 1].toString()
        }
        // The top and bottom spacer views appear only on the first and last rows.
        mBinding.topView.visibility = if (position == 0) View.VISIBLE else View.GONE
        mBinding.bottomView.visibility =
            if (position == baseList.size - 1) View.VISIBLE else View.GONE
        //随机分配一个头像背景
        val bgIndex = IntRange(0, 3).random()
        mBinding.avatar.background = context.getDrawable(avatarBg[bgIndex])
        mBinding.phoneNumber.text = address.telPhone
        mBinding.name.text = name
        //处理按钮
        mBinding.addreeBtn.tag = address
        // Recycled buttons may have been disabled after an earlier add, so each bind enables the
        // button again.
        mBinding.addreeBtn.isEnabled = true
        if (!address.isSelnolixUser) {
            mBinding.addreeBtn.text = "邀请"
            mBinding.addreeBtn.setTextColor(Color.parseColor("#ffffff"))
            mBinding.addreeBtn.background = context.getDrawable(R.drawable.icon_address_btn_bg_selectr)
            mBinding.addreeBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    shareApp(context)
                }
            })
            // Non-user rows stop here, so the friend states below apply only to app users.
            return
        }
        if (address.isYourFriend) {
            mBinding.addreeBtn.text = "已添加"
            mBinding.addreeBtn.setTextColor(Color.parseColor("#DEDEDE"))
            mBinding.addreeBtn.background = context.getDrawable(R.drawable.icon_address_btn_bg_1)
            // Clearing the listener stops a recycled view from keeping an earlier row's add or
            // invite handler.
            mBinding.addreeBtn.setOnClickListener(null)

        } else {
            mBinding.addreeBtn.text = "添加"
            mBinding.addreeBtn.background = context.getDrawable(R.drawable.icon_address_btn_bg_selectr1)
            mBinding.addreeBtn.setTextColor(Color.parseColor("#21ADE9"))
            mBinding.addreeBtn.setOnClickListener {
                // The number is passed through mobilesFilter before the backend lookup.
                addFriend(mobilesFilter(address.telPhone), mBinding.addreeBtn)
            }
        }
    }

}

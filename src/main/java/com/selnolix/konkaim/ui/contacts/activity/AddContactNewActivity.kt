/*
 * Screen for adding a contact by phone number, backed by AddContactViewModel, whose LiveData
 * fields the layout binds to. onCreate inflates the binding, makes room for the status bar, hands
 * the view model to the layout, then calls init, which needs the binding to exist. init restricts
 * the phone input, stores the logged-in user's extension value in the view model, and keeps the
 * delete and add buttons in step with the number. It also turns each add result code into closing
 * the screen or showing an invite dialog.
 */
package com.selnolix.konkaim.ui.contacts.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.ActivityAddContactNewBinding
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.BaseActivity
import com.selnolix.konkaim.ui.BaseDialog
import com.selnolix.konkaim.ui.contacts.InputFilterSpace
import com.selnolix.konkaim.ui.contacts.viewModel.AddContactViewModel
import com.selnolix.konkaim.ui.home.activity.AddressActivity
import com.selnolix.konkaim.ui.shareApp
import com.selnolix.konkaim.util.MaxTextLengthFilter
import com.selnolix.konkaim.util.StatusBarHeight
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.uinfo.UserService

class AddContactNewActivity : BaseActivity() {

    val viewModel by viewModels<AddContactViewModel>()
    private lateinit var mBinding: ActivityAddContactNewBinding
    private lateinit var baseDialog: BaseDialog

    /**
     * Builds a new dialog on every call and keeps it in baseDialog so both button handlers can
     * dismiss it; confirming also shares the app.
     */
    fun inviteToRegister() {
        baseDialog = BaseDialog.Builder(this)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.add_contact_dialog)
                .addViewOnclick(R.id.tvConfirm, View.OnClickListener {
                    shareApp(this)
                    baseDialog.dismiss()
                })
                .addViewOnclick(R.id.tvCancel, View.OnClickListener { baseDialog.dismiss() })
                .build()
        baseDialog.show()
    }

    fun init() {
        //过滤限制
        mBinding.phoneNumber.filters = arrayOf<InputFilter>(
            //空格过滤
            InputFilterSpace()
                , MaxTextLengthFilter(this, 11))
//设置自己的账号
        val accid = NIMClient.getService(UserService::class.java).getUserInfo(UserManager.getInstance().loginAccount).extension
        // collectionAccid gets the extension field of the logged-in account's user info, not the
        // account id itself.
        viewModel.collectionAccid = accid

        //根据手机号更新删除按钮和添加按钮状态
        viewModel.phoneNumber.observe(this) { phone ->
            viewModel.isShowDeletePhone.value = !TextUtils.isEmpty(phone)
            // Add is enabled only at exactly 11 characters, the same limit given to
            // MaxTextLengthFilter, so a 10-digit number leaves it disabled.
            viewModel.addContactBtnEnabled.value = !TextUtils.isEmpty(phone) && phone.length == 11
        }

        mBinding.deletePhoneNumber.setOnClickListener {
            if (!TextUtils.isEmpty(viewModel.phoneNumber.value)) {
                mBinding.phoneNumber.setText("")
            }
        }
        //返回上个界面
        mBinding.icBackBtn.setOnClickListener { finish() }

        mBinding.addContact.setOnClickListener {
            viewModel.addContact() {
                when (it) {
                    // Result 0 closes the screen only while contactCollectionSwitch is off; with
                    // it on, the screen stays open.
                    0 -> if (!viewModel.contactCollectionSwitch.value!!) {
                        finish()
                    }
                    // Codes 1 and 2 show the invite-to-register dialog instead of closing; any
                    // code not listed, such as 3, leaves the screen as it is.
                    1, 2 ->inviteToRegister()
                    4, 5 -> finish()
                }

            }
        }

        //跳转到通讯录
        mBinding.addContactAddress.setOnClickListener {
            startActivity(Intent(this, AddressActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_contact_new) as ActivityAddContactNewBinding
        // Adds the status bar height to the toolbar and pads its top by the same amount, so its
        // content starts below the status bar.
        mBinding.addContactToolbar.layoutParams.height = mBinding.addContactToolbar.layoutParams.height +
                StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.addContactToolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0,
                0);
        // The lifecycle owner lets bound LiveData changes update the layout; viewModle is the
        // binding variable the layout reads.
        mBinding.lifecycleOwner = this
        mBinding.viewModle = viewModel

//初始化
        init()
    }
}

/*
 * Shows a contact's details and lets the user edit the contact's alias, both inside this one
 * activity. onCreate binds the layout, grows the toolbar by the status bar height and calls init.
 * init copies the passed user info into the shared ContactsDetailViewModel. The view model's
 * toolbarTitle drives navigation: setting it to pages[0] or pages[1] swaps the visible fragment
 * and toggles the done button. The back button, the toolbar back icon and a successful alias save
 * all go through backEvent.
 */
package com.selnolix.konkaim.ui.contacts.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.ActivityContactDetailNewBinding
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.BaseActivity
import com.selnolix.konkaim.ui.contacts.fragment.ContactAliasFragment
import com.selnolix.konkaim.ui.contacts.fragment.ContactsDetailFragment
import com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel
import com.selnolix.konkaim.util.StatusBarHeight
import com.selnolix.konkaim.util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

class ContactsDetailNewActivity : BaseActivity() {

    private lateinit var mBinding: ActivityContactDetailNewBinding

    val viewModel: ContactsDetailViewModel by viewModels()

    /**
     * Holds the fragment currently shown so the next switch can hide it. It starts as a bare
     * Fragment that is never added to the manager.
     */
    private var currentFragment: Fragment = Fragment()

    /**
     * Created once per activity instance and reused; switchFragment finds an added copy by its
     * class-name tag.
     */
    private val contactsDetailFragment = ContactsDetailFragment()

    private val contactsAliasFragment = ContactAliasFragment()

    private lateinit var nimUserInfo: NimUserInfo

    companion object {
        val KEY_NIM_USER_INFO = "KEY_NIM_USER_INFO"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_contact_detail_new)
        mBinding.contactDetailToolbar.run {
            // The height and the top padding grow by the same status bar height, so the toolbar
            // content keeps its original height below the status bar.
            layoutParams.height += StatusBarHeight.getInstance().getStatusBarHeight(this@ContactsDetailNewActivity);
            setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this@ContactsDetailNewActivity), 0, 0);
        }

        mBinding.lifecycleOwner = this
        mBinding.viewModle = viewModel

        init()

    }

    override fun onBackPressed() {
        backEvent()
    }

    fun backEvent() {
        // On any page other than pages[0], back only resets the title, and the observer then shows
        // the detail fragment. Only on pages[0] does back finish the activity.
        if (viewModel.toolbarTitle.value != viewModel.pages[0]) {
            viewModel.toolbarTitle.value = viewModel.pages[0]
        } else {
            finish()
        }
    }

    private fun switchFragment(fragment: Fragment): FragmentTransaction {
        val transaction = supportFragmentManager.beginTransaction()
        // Looking the fragment up by its class-name tag reuses an instance already in the manager
        // instead of adding a second copy.
        val target = supportFragmentManager.findFragmentByTag(fragment.javaClass.name) ?: fragment
        if (!target.isAdded && supportFragmentManager.findFragmentByTag(target.javaClass.name) == null) {
            transaction.hide(currentFragment)
                .add(R.id.fragment_contact, target, target.javaClass.name)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        } else {
            transaction.hide(currentFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .show(target)
        }
        currentFragment = target
        // The transaction is returned uncommitted, so every caller must call commit.
        return transaction
    }

    fun init() {
        // The extra is required: if it is missing, the cast to the non-null NimUserInfo type
        // throws.
        nimUserInfo = intent.getSerializableExtra(KEY_NIM_USER_INFO) as NimUserInfo
        Log.d("jdoe >> ", "accout = " + nimUserInfo.account + "; name = " + nimUserInfo.name)

        viewModel.accid.value = nimUserInfo.account
        viewModel.name.value = nimUserInfo.name
        viewModel.aliasName.value =
            NIMSDK.getFriendService().getFriendByAccount(nimUserInfo.account).alias
        viewModel.getPhoneNumberBySelnolix()
        viewModel.setAvatarUrl(nimUserInfo.avatar)
        viewModel.blackListSwitch.value = viewModel.isInBlackList()
        // The logged-in user's extension is stored before isCollectionContact runs on the next
        // step.
        viewModel.collectionAccid = NIMClient.getService(UserService::class.java)
            .getUserInfo(UserManager.getInstance().loginAccount).extension
        viewModel.contactCollectionSwitch.value = viewModel.isCollectionContact()

        // The observer registered below also fires with the current title if one is already set.
        // In that case the detail fragment is found by its tag and shown again.
        switchFragment(contactsDetailFragment).commit()

        viewModel.toolbarTitle.observe(this, Observer {
            Log.e("jdoe >> ", "toolbartitle = " + it)
            mBinding.contactToolbarTitle.text = it
            hideSoftInput()
            when (it) {
                viewModel.pages[0] -> {
                    switchFragment(contactsDetailFragment).commit()
                    viewModel.showDone.value = false
                }
                viewModel.pages[1] -> {
                    switchFragment(contactsAliasFragment).commit()
                    viewModel.showDone.value = true
                }
            }
        })

        // Grey text marks the done button as having nothing to save, and dark text marks it as
        // having an alias to save.
        viewModel.aliasCache.observe(this, Observer {
            if (TextUtils.isEmpty(it))
                mBinding.doneString.setTextColor(Color.parseColor("#cccccc"))
            else
                mBinding.doneString.setTextColor(Color.parseColor("#333333"))
        })

        mBinding.icHomeBackBtn.setOnClickListener {
            backEvent()
        }

        mBinding.done.setOnClickListener {
            val aliasName = viewModel.aliasCache.value
            if (TextUtils.isEmpty(aliasName))
                ToastUtil.showShortToast(this, R.string.no_input_tip)
            else if (aliasName!!.length > 8)
                ToastUtil.showShortToast(this, R.string.character_limit_tip)
            else
                viewModel.updateAliasName {
                    // Only a result of 0 returns the user to the detail page. Any other result
                    // leaves the alias page open.
                    if (it == 0) {
                        backEvent()
                    }
                }
        }
    }
}

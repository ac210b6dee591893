/*
 * Shows a contact's details and turns taps on them into calls on the shared, activity-scoped
 * ContactsDetailViewModel. Deleting asks for confirmation in a dialog, and a success result
 * finishes the activity. The alias row only sets toolbarTitle to pages[1]; whatever observes that
 * LiveData does the rest. The collection and blacklist switches each flip their state through the
 * ViewModel. When the fragment is shown again, any open delete dialog is dismissed.
 */
package com.selnolix.konkaim.ui.contacts.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.FragmentContactDetailBinding
import com.selnolix.konkaim.ui.BaseDialog
import com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel
import unnamed.AppLogUtil

class ContactsDetailFragment : Fragment() {
    lateinit var viewModel: ContactsDetailViewModel
    lateinit var mBinding: FragmentContactDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel =
            ViewModelProviders.of(requireActivity()).get(ContactsDetailViewModel::class.java)
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contact_detail,
            container,
            false
        )
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        init()
        return mBinding.root
    }

    //删除联系人dialog
    private lateinit var baseDialog: BaseDialog
    /**
     * Each call builds a new dialog and replaces the previous reference.
     */
    private fun deleteContact() {
        baseDialog = BaseDialog.Builder(context)
            .style(R.style.Dialog)
            .cancelTouchout(true)
            .view(R.layout.contact_delete_dialog)
            .addViewOnclick(R.id.tvConfirm, View.OnClickListener {
                // A result code of -1 only logs a failure. A code of 0 logs success and closes the
                // activity. Any other code does nothing.
                viewModel.deleteContact { code ->
                    when (code) {
                        -1 -> {
                            AppLogUtil.d("jdoe >> 删除联系人失败")
                        }
                        0 -> {
                            AppLogUtil.d("jdoe >> 删除联系人成功")
                            activity?.finish()
                        }
                    }
                }
                // The dialog closes right after the request is made, without waiting for its
                // result.
                baseDialog.dismiss()
            })
            .addViewOnclick(R.id.tvCancel, View.OnClickListener {
                baseDialog.dismiss()
            }).build()
        baseDialog.show()
    }

    fun init() {
        mBinding.deleteContact.setOnClickListener {
            deleteContact()
        }
        mBinding.aliasName.setOnClickListener {
            viewModel.toolbarTitle.value = viewModel.pages[1]
        }

        // The isPressed check ignores checked-state changes made from code, such as binding
        // updates, so only real taps reach the ViewModel.
        mBinding.contactCollectionSwitch.setOnCheckedChangeListener { buttonView, _ ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener;
            // The branch is chosen from the ViewModel's stored value, not the switch's new state:
            // true removes the contact, false adds it. The !! throws if the value is null.
            val value = viewModel.contactCollectionSwitch.value!!
            if (value) viewModel.removeCollectionContact { }
            else viewModel.addCollectionContact()
        }
        mBinding.blacklistSwitch.setOnCheckedChangeListener { buttonView, _ ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener;
            val value = viewModel.blackListSwitch.value!!
            if (value) viewModel.removeFromBlackList {}
            else viewModel.addToBlackList()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The isInitialized check is needed because baseDialog is only assigned once delete
            // has been tapped.
            if (this::baseDialog.isInitialized && baseDialog.isShowing) baseDialog.dismiss()
        }
    }

}

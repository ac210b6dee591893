/*
 * Shows the contacts screen: a RecyclerView of contacts, an alphabet side bar for jumping between
 * sections, and an empty-state panel. Data flows one way, from ContactsViewModel LiveData
 * (contactsList, pinnedList, state) into the views. Loading starts from the shared login state or
 * the one-shot refreshFriends flag. setRootView must run before setUpView and setUpData, because
 * both use mBinding. The side bar shows "!" as "☆" and maps a touch on "☆" back to "!".
 */
package com.selnolix.konkaim.ui.home.fragmeng

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.ContactsFragmentBinding
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity
import com.selnolix.konkaim.ui.home.BaseFragment
import com.selnolix.konkaim.ui.home.activity.AddressActivity
import com.selnolix.konkaim.ui.home.activity.SearchContactActivity
import com.selnolix.konkaim.ui.home.adapter.ContactsAdapter
import com.selnolix.konkaim.ui.home.view.WaveSideBarView
import com.selnolix.konkaim.ui.home.viewModel.ContactsViewModel
import unnamed.AppLogUtil

class ContactsFragment : BaseFragment(), View.OnClickListener {

    private val viewModel by viewModels<ContactsViewModel>()

    private lateinit var mBinding: ContactsFragmentBinding

    private lateinit var contactsAdapter: ContactsAdapter

    /**
     * shown=true hides the list and its action rows and shows the empty message with the button
     * panel; false does the reverse, so only one of the two groups is visible at a time.
     */
    private fun showHaveNoContactView(shown: Boolean) {
        if (shown) {
            mBinding.addContacts.visibility = View.GONE
            mBinding.startTeamChat.visibility = View.GONE
            mBinding.contactsList.visibility = View.GONE
            mBinding.haveNoContact.visibility = View.VISIBLE
            mBinding.buttonPanel.visibility = View.VISIBLE
        } else {
            mBinding.addContacts.visibility = View.VISIBLE
            mBinding.startTeamChat.visibility = View.VISIBLE
            mBinding.contactsList.visibility = View.VISIBLE
            mBinding.haveNoContact.visibility = View.GONE
            mBinding.buttonPanel.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Every click is gated on login: a logged-out user gets the login dialog and no screen is
        // opened.
        if (!shareViewModel.isLogin.value!!) {
            shareViewModel.showGoLoginDialog.value = true
            return
        }
        when (v?.id) {
            // addContactButton and addContacts both open the same add-contact screen.
            mBinding.addContactButton.id -> {
                startActivity(Intent(mContext, AddContactNewActivity::class.java))
            }
            mBinding.address.id -> {
                startActivity(Intent(mContext, AddressActivity::class.java))
            }
            mBinding.addContacts.id -> {
                startActivity(Intent(mContext, AddContactNewActivity::class.java))
            }
            mBinding.searchContact.id -> {
                SearchContactActivity.startSearchContactActivity(mContext)
            }
        }
    }


    override fun setRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val root =
            DataBindingUtil.inflate<ContactsFragmentBinding>(
                inflater,
                R.layout.contacts_fragment,
                container,
                false
            )
        mBinding = root
        return root.root
    }

    override fun setUpData() {
        // Login state decides what happens: true triggers a load, and false goes straight to the
        // empty state without loading.
        shareViewModel.isLogin.observe(this) { isLogin ->
            if (isLogin) {
                viewModel.loadData()
            } else {
                showHaveNoContactView(true)
            }
        }

        shareViewModel.refreshFriends.observe(this){
            if (it){
                // Resetting the flag before loading consumes the request; the resulting false
                // emission fails the if check, so it does not load again.
                shareViewModel.refreshFriends.value = false
                viewModel.loadData()
            }
        }
    }

    /**
     *  联系人界面
     */
    override fun setUpView() {
        contactsAdapter = ContactsAdapter(mContext, ArrayList())
        // Stable ids are set before the adapter is attached, since RecyclerView rejects this
        // change once the adapter has observers.
        contactsAdapter.setHasStableIds(true)
        mBinding.contactsRecycle.adapter = contactsAdapter
        mBinding.contactsRecycle.layoutManager = LinearLayoutManager(mContext)

        // A non-empty list replaces the adapter data, while an empty one only switches to the
        // empty state and leaves the old adapter items in place.
        viewModel.contactsList.observe(this) {
            if (it.isNotEmpty()) {
                contactsAdapter.setNewData(it)
                showHaveNoContactView(false)
            } else {
                showHaveNoContactView(true)
            }
            // Every contactsList emission, empty or not, ends the loading indicator by setting
            // state to 2.
            viewModel.state.value = 2
        }

        viewModel.pinnedList.observe(this) {
            if (it.isNotEmpty()) {
                // Copies the list so that swapping the symbol for display leaves the ViewModel's
                // list untouched, and only the first "!" is replaced, e.g. ["!","A","B"] becomes
                // ["☆","A","B"]. An empty list leaves the side bar's current letters unchanged.
                val letters = ArrayList(it)
                val index = letters.indexOf("!")
                if (index != -1) {
                    letters[index] = "☆"
                }
                AppLogUtil.d("jdoe contactsListSlide 有数据")
                mBinding.contactsListSlide.setLetters(letters)
            }
        }
        mBinding.address.setOnClickListener(this)
        mBinding.addContacts.setOnClickListener(this)
        mBinding.startTeamChat.setOnClickListener(this)
        mBinding.addContactButton.setOnClickListener(this)
        mBinding.searchContact.setOnClickListener(this)

        // 1 = loading, 2 = finished
        viewModel.state.observe(this) {
            // Any value other than 1 or 2 leaves the icon's visibility as it is.
            if (it == 1) {
                mBinding.loadingIcon.visibility = View.VISIBLE
            } else if (it == 2) {
                mBinding.loadingIcon.visibility = View.GONE
            }
        }

        // The side bar starts with no letters until pinnedList emits a non-empty list.
        mBinding.contactsListSlide.setLetters(ArrayList())
        mBinding.contactsListSlide.setOnTouchLetterChangeListener {
            val pos = if (it == "☆") {
                // Reverses the display mapping so the adapter is queried with the "!" key it
                // actually stores.
                contactsAdapter.getLetterPosition("!")
            } else {
                contactsAdapter.getLetterPosition(it)
            }
            Log.d("jdoe ", "pos = $pos")
            // -1 means the adapter has no section for that letter, so no scroll is started.
            if (pos != -1) {
                val topSmoothScroller: RecyclerView.SmoothScroller =
                    TopSmoothScroller(mContext)
                val layoutManager =
                    mBinding.contactsRecycle.layoutManager as LinearLayoutManager
                topSmoothScroller.targetPosition = pos
                layoutManager.startSmoothScroll(topSmoothScroller)
            }
        }
    }
}

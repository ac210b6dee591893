/*
 * Lets the user set a contact's alias by typing it or by picking one of the suggestions in a grid.
 * It uses the activity-scoped ContactsDetailViewModel that the other contact fragments share.
 * Tapping a suggestion copies it into the edit field. The EditWatcher then writes every edit into
 * viewModel.aliasCache, so the cache always mirrors the field.
 */
package com.selnolix.konkaim.ui.contacts.fragment

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.konkaim.R
import com.selnolix.konkaim.common.SpacesItemDecoration
import com.selnolix.konkaim.databinding.FragmentContactAliasBinding
import com.selnolix.konkaim.ui.contacts.adapter.ContactAliasNewAdapter
import com.selnolix.konkaim.ui.contacts.viewModel.ContactsDetailViewModel
import com.selnolix.konkaim.util.DisplayUtils
import com.selnolix.konkaim.util.MaxTextLengthFilter

class ContactAliasFragment : Fragment() {
    lateinit var viewModel: ContactsDetailViewModel
    lateinit var mBinding: FragmentContactAliasBinding
    lateinit var mAdapter: ContactAliasNewAdapter

    fun init() {
        val aliasList =viewModel.aliasList
        // The callback gets the tapped position and looks it up in viewModel.aliasList. Setting
        // the text fires EditWatcher, which updates aliasCache.
        mAdapter = ContactAliasNewAdapter(aliasList) {
            mBinding.aliasFix.setText(viewModel.aliasList[it])
        }

        mBinding.recyclerView.adapter = mAdapter
        // Three columns. Vertical scrolling is turned off, so the grid never scrolls by itself.
        mBinding.recyclerView.layoutManager =
            object : GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // The 6dp gap is converted to pixels for the current screen density.
        mBinding.recyclerView.addItemDecoration(
            SpacesItemDecoration(
                DisplayUtils.dp2px(
                    activity,
                    6f
                )
            )
        )

        // MaxTextLengthFilter caps the input with a limit of 8, and it applies to both typed and
        // pasted text.
        mBinding.aliasFix.filters = arrayOf<InputFilter>(MaxTextLengthFilter(activity, 8))
        mBinding.aliasFix.addTextChangedListener(EditWatcher())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping the ViewModel to the activity gives this fragment the same instance as the other
        // contact fragments.
        viewModel =
            ViewModelProviders.of(requireActivity()).get(ContactsDetailViewModel::class.java)
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contact_alias,
            container,
            false
        )
        mBinding.lifecycleOwner=this
        mBinding.viewModel= viewModel

        // init() reads both mBinding and viewModel, so it must run after they are assigned.
        init()
        return mBinding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Clearing the field each time the page reappears also resets aliasCache to an empty
            // string through the watcher.
            mBinding.aliasFix.setText("")
        };
    }



    //把输入内容同步到别名缓存
    inner class EditWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.aliasCache.value = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
}

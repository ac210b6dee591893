/*
 * Provides a search screen that filters either the app-wide contact list (type 0) or a phone
 * address list passed in as JSON (type 1) as the user types. The companion starter picks the type
 * from the calling context, and init then fills the view model's data, attaches the matching
 * adapter and observes the search text. Each change to searchString re-filters viewModel.data by
 * substring and swaps the adapter contents, toggling the clear button and the "no results" hint
 * through view model flags. onCreate must bind the layout before init runs, since init reads
 * mBinding.
 */
package com.selnolix.konkaim.ui.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.selnolix.konkaim.Application
import com.selnolix.konkaim.R
import com.selnolix.konkaim.databinding.ActivitySearchContactBinding
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.ui.BaseActivity
import com.selnolix.konkaim.ui.chooseSingleChatType
import com.selnolix.konkaim.ui.isMobileConnect
import com.selnolix.konkaim.ui.showMobileNetTip
import com.selnolix.konkaim.ui.home.adapter.AddressSearchAdapter
import com.selnolix.konkaim.ui.home.adapter.SearchAdapter
import com.selnolix.konkaim.ui.home.bean.Contact
import com.selnolix.konkaim.ui.home.bean.PhoneAddress
import com.selnolix.konkaim.ui.home.viewModel.SearchContactViewModel
import com.selnolix.konkaim.util.NetUtil
import com.selnolix.konkaim.util.StatusBarHeight
import unnamed.AppLogUtil
import com.google.gson.reflect.TypeToken

class SearchContactActivity : BaseActivity() {

    companion object {
        const val TYPE = "type"
        const val SEARCH_DATA = "search_data"
        /**
         * Only an AddressActivity caller gets type 1 and has its data string forwarded; any other
         * caller gets type 0, and data is ignored.
         */
        fun startSearchContactActivity(context: Context, data: String = "") {
            val intent = Intent(context, SearchContactActivity::class.java)
            if (context is AddressActivity) {
                intent.putExtra(TYPE, 1)
                intent.putExtra(SEARCH_DATA, data)
            } else {
                intent.putExtra(TYPE, 0)
            }
            context.startActivity(intent)
        }
    }

    private val viewModel: SearchContactViewModel by viewModels()
    private lateinit var mBinding: ActivitySearchContactBinding
    /**
     * Stays -1 if the intent carries no type, in which case neither adapter is created and the
     * observer's type branches do nothing.
     */
    private var type = -1

    private lateinit var adapter: SearchAdapter
    private lateinit var addressAdapter: AddressSearchAdapter

    @SuppressLint("SetTextI18n")
    fun init() {
        type = intent.getIntExtra(TYPE, -1)
        when (type) {
            0 -> {
                viewModel.data.value = Application.ContactsAll
            }
            1 -> {
                val data: List<PhoneAddress> =
                    Gson().fromJson(intent.getStringExtra(SEARCH_DATA), object : TypeToken<ArrayList<PhoneAddress>>() {}.type)
                // The parsed entries are appended, so viewModel.data must already hold a non-null
                // mutable list before this line runs.
                viewModel.data.value!!.addAll(data)
            }
        }

        when (type) {
            0 -> {
                val list = ArrayList<Contact>()
                // The callback receives the clicked position, which indexes adapter.baseList.
                adapter = SearchAdapter(list, this) {
                    // Without a network only a tip is shown; on a mobile connection the
                    // mobile-data prompt is shown first; otherwise the chat type chooser opens
                    // directly, and this requires the contact's nimUserInfo to be non-null.
                    if (!NetUtil.isNetworkAvailable(this@SearchContactActivity)) {
                        showTip(getString(R.string.check_network_tip))
                    } else {
                        if (isMobileConnect(this@SearchContactActivity)) {
                            showMobileNetTip(this, adapter.baseList[it] as Contact)
                        } else {
                            val item = adapter.baseList[it]
                            chooseSingleChatType(this, (item as Contact).nimUserInfo!!)
                        }

                    }

                }
                mBinding.searchContactRecycleview.adapter = adapter
            }
            1 -> {
                val list = ArrayList<PhoneAddress>()
                addressAdapter = AddressSearchAdapter(list, this) {

                }
                mBinding.searchContactRecycleview.adapter = addressAdapter
            }
        }

        mBinding.searchContactRecycleview.layoutManager = LinearLayoutManager(this)

        mBinding.deletePhone.setOnClickListener {
            mBinding.searchContactString.setText("")
        }
        viewModel.searchString.observe(this, Observer {
            // An empty query clears the results and hides both the clear button and the "no
            // results" hint, rather than listing every entry.
            if (TextUtils.isEmpty(it)) {
                AppLogUtil.d("jdoe >> searchString 为空")
                viewModel.isShowDeletePhone.value = false
                when (type) {
                    0 -> adapter.replaceData(ArrayList())
                    1 -> addressAdapter.replaceData(ArrayList())
                }
                viewModel.isShowSearchNone.value = false
            } else {
                viewModel.isShowDeletePhone.value = true
                val resultHas = ArrayList<Any>()
                val resultHas1 = ArrayList<Any>()
                when (type) {
                    0 -> {
                        viewModel.data.value!!.forEach { obj ->
                            if (obj is Contact) {
                                // Matching is a case-sensitive substring test on either the name
                                // or the mobile looked up by account. For example, the query "138"
                                // matches a contact named "Wang" whose mobile is "13800000000".
                                if (obj.name.contains(it)
                                    || UserManager.getInstance().getUserMobileByAccid(obj.account)
                                        .contains(it)
                                ) {
                                    resultHas.add(obj)
                                }
                            }
                        }
                        if (resultHas.isNotEmpty()) {
                            //去重
                            adapter.replaceData(HashSet<Any>(resultHas).toMutableList() as MutableList<Contact>)
                            viewModel.isShowSearchNone.value = false
                        } else {
                            // The query text is embedded in the empty-result message, and
                            // isShowSearchNone lets the layout show it.
                            mBinding.searchTip.text = "哎呀～没有找到“$it”相关的信息"
                            viewModel.isShowSearchNone.value = true
                        }
                    }
                    1 -> {
                        viewModel.data.value!!.forEach { obj ->
                            if (obj is PhoneAddress) {
                                // Address entries match on the name or the telPhone field, using
                                // the same case-sensitive substring test.
                                if (obj.name.contains(it) || obj.telPhone.contains(it)
                                ) {
                                    resultHas1.add(obj)
                                }
                            }
                        }
                        if (resultHas1.isNotEmpty()) {
                            //去重
                            addressAdapter.replaceData(ArrayList<Any>(HashSet(resultHas1)).toMutableList() as MutableList<PhoneAddress>?)
                            viewModel.isShowSearchNone.value = false
                        } else {
                            mBinding.searchTip.text = "哎呀～没有找到“$it”相关的信息"
                            viewModel.isShowSearchNone.value = true
                        }
                    }
                }
            }
        })
        mBinding.back.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_contact)
        // The toolbar is made taller by the status bar height and padded at the top by the same
        // amount, so its own content stays at its original height, below the status bar.
        mBinding.searchToolbar.layoutParams.height += StatusBarHeight.getInstance().getStatusBarHeight(this)
        mBinding.searchToolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0)
        mBinding.viewModel = viewModel
        // Setting a lifecycle owner lets the layout's bindings to view model LiveData, such as the
        // visibility flags, update while the activity is active.
        mBinding.lifecycleOwner = this
        // Runs last because it reads mBinding and sets viewModel values that the binding set up
        // above observes.
        init()
    }
}

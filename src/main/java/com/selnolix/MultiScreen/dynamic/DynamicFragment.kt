package com.selnolix.MultiScreen.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead
import com.selnolix.MultiScreen.dynamic.tabframe.TabFrame
import com.selnolix.MultiScreen.dynamic.views.CommonRecyclerViewPool
import unnamed.DesktopConfig
import unnamed.AppLogUtil
import unnamed.TabContentPage
import unnamed.TabEditPresenter
import unnamed.TabEditView

/**
 * A desktop of the dynamic tab, as the dynamic router hands it out: the desktop's tabs from its
 * host, in the user's order when the tabs were sorted by hand, each a TabContentPage in the tab
 * host (TabFrame) that lays out the tab's components from their templates. The tab-list page shows
 * the tab bar and the edit button that opens TabEditActivity; the simple page shows the first tab
 * only.
 */
class DynamicFragment : Fragment(), TabEditView {
    private var host = ""
    private var desktopId = ""
    private var desktopKey = ""
    private var name = ""
    private var tabList = false

    private val presenter by lazy { TabEditPresenter(requireContext()) }
    private val viewPool = CommonRecyclerViewPool()

    private lateinit var tabLayout: TabLayout
    private lateinit var tabFrame: TabFrame

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        host = arguments.getString(HOST) ?: ""
        desktopId = arguments.getString(DESKTOP_ID) ?: ""
        desktopKey = arguments.getString(DESKTOP_KEY) ?: ""
        name = arguments.getString(NAME) ?: ""
        tabList = arguments.getBoolean(TAB_LIST)
        DesktopConfig.current.set(desktopId, desktopKey, host, name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dynamic, container, false)
        tabLayout = view.findViewById(R.id.dynamic_tab_layout)
        tabFrame = view.findViewById(R.id.dynamic_tab_frame)
        tabLayout.setupWithViewPager(tabFrame)
        val editButton = view.findViewById<View>(R.id.dynamic_tab_edit)
        (editButton.parent as View).visibility = if (tabList) View.VISIBLE else View.GONE
        editButton.setOnClickListener {
            val intent = Intent(requireContext(), TabEditActivity::class.java)
                .putExtra(TabEditActivity.HOST, host)
                .putExtra(TabEditActivity.DESKTOP_ID, desktopId)
                .putExtra(TabEditActivity.DESKTOP_KEY, desktopKey)
            startActivityForResult(intent, REQUEST_TAB_EDIT)
        }
        presenter.setTabEditView(this)
        presenter.getDestTab(requireContext(), host, desktopId, desktopKey)
        return view
    }

    override fun setupDestTab(list: List<TabHead>?) {
        if (list == null) {
            AppLogUtil.d("DynamicFragment: no tabs for desktop $desktopId")
        }
        setTabs(list ?: emptyList())
    }

    override fun setupAllTab(list: List<TabHead>?) {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The editor answers RESULT_OK with the desktop's tabs in their new order when they changed.
        if (requestCode == REQUEST_TAB_EDIT && resultCode == Activity.RESULT_OK) {
            val edited = data?.getParcelableExtra<DeskTopTabListResponse.Data>(TabEditActivity.TAB_DATA)
            edited?.desktopTabList?.let(::setTabs)
        }
    }

    private fun setTabs(list: List<TabHead>) {
        if (view == null) return
        val shown = if (tabList) list else list.take(1)
        val pages = shown.mapIndexed { position, head ->
            TabContentPage(requireContext(), false, tabFrame, viewPool, position.toString(), head, host)
        }
        tabFrame.setPages(shown.map { it.name ?: "" }, pages)
    }

    companion object {
        private const val HOST = "host"
        private const val DESKTOP_ID = "desktopId"
        private const val DESKTOP_KEY = "desktopKey"
        private const val NAME = "name"
        private const val TAB_LIST = "tabList"
        private const val REQUEST_TAB_EDIT = 1

        fun newInstance(tabList: Boolean, desktopId: String?, desktopKey: String?, host: String?, name: String?) =
            DynamicFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(TAB_LIST, tabList)
                    putString(DESKTOP_ID, desktopId)
                    putString(DESKTOP_KEY, desktopKey)
                    putString(HOST, host)
                    putString(NAME, name)
                }
            }
    }
}

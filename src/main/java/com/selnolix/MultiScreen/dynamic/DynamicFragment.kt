package com.selnolix.MultiScreen.dynamic

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.selnolix.MultiScreen.dynamic.adapters.RecommendPagerAdapter
import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent.SimpleTabComponentEntity
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead
import unnamed.DesktopConfig
import unnamed.DesktopDataRepository
import unnamed.LogUtil2
import unnamed.TabEditPresenter
import unnamed.TabEditView
import java.util.concurrent.Executors

/**
 * A desktop of the dynamic tab, as the dynamic router hands it out: the desktop's tabs from its
 * host, in the user's order when the tabs were sorted by hand, and the components of the chosen
 * tab, each a title over a carousel of its posters. The tab-list page shows the tab bar and the
 * edit button that opens TabEditActivity; the simple page shows the first tab's components only.
 */
class DynamicFragment : Fragment(), TabEditView {
    private var host = ""
    private var desktopId = ""
    private var desktopKey = ""
    private var name = ""
    private var tabList = false

    private val presenter by lazy { TabEditPresenter(requireContext()) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var tabs: List<TabHead> = emptyList()
    private val components = mutableListOf<SimpleTabComponentEntity>()
    private var shownTab: TabHead? = null

    private lateinit var tabLayout: TabLayout
    private lateinit var componentList: RecyclerView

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
        componentList = view.findViewById(R.id.dynamic_component_list)
        componentList.layoutManager = LinearLayoutManager(requireContext())
        componentList.adapter = ComponentListAdapter()
        val editButton = view.findViewById<View>(R.id.dynamic_tab_edit)
        (editButton.parent as View).visibility = if (tabList) View.VISIBLE else View.GONE
        editButton.setOnClickListener {
            val intent = Intent(requireContext(), TabEditActivity::class.java)
                .putExtra(TabEditActivity.HOST, host)
                .putExtra(TabEditActivity.DESKTOP_ID, desktopId)
                .putExtra(TabEditActivity.DESKTOP_KEY, desktopKey)
            startActivityForResult(intent, REQUEST_TAB_EDIT)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabs.getOrNull(tab.position)?.let(::showTab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        presenter.setTabEditView(this)
        presenter.getDestTab(requireContext(), host, desktopId, desktopKey)
        return view
    }

    override fun setupDestTab(list: List<TabHead>?) {
        if (list == null) {
            LogUtil2.d("DynamicFragment: no tabs for desktop $desktopId")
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
        tabs = list
        tabLayout.removeAllTabs()
        list.forEach { tabLayout.addTab(tabLayout.newTab().setText(it.name), false) }
        if (list.isNotEmpty()) {
            tabLayout.getTabAt(0)?.select()
        } else {
            showComponents(null, emptyList())
        }
    }

    /** Loads the tab's first page of components, with their posters, from the desktop's host. */
    private fun showTab(tab: TabHead) {
        shownTab = tab
        val context = requireContext().applicationContext
        LOADER.execute {
            val result = DesktopDataRepository(context).getTab(host, tab.tabId.toString(), "", PAGE_SIZE)
            val loaded = if (result.success) result.data.orEmpty() else emptyList()
            if (!result.success) {
                LogUtil2.d("DynamicFragment: tab ${tab.tabId} not loaded: ${result.code}")
            }
            mainHandler.post { showComponents(tab, loaded) }
        }
    }

    private fun showComponents(tab: TabHead?, loaded: List<SimpleTabComponentEntity>) {
        if (view == null || tab !== shownTab) return
        components.clear()
        components.addAll(loaded)
        componentList.adapter?.notifyDataSetChanged()
    }

    private inner class ComponentListAdapter : RecyclerView.Adapter<ComponentHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComponentHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_component, parent, false)
        )

        override fun getItemCount() = components.size

        override fun onBindViewHolder(holder: ComponentHolder, position: Int) {
            val component = components[position]
            val tab = shownTab
            holder.title.text = component.componentName
            holder.posters.adapter = RecommendPagerAdapter(
                holder.itemView.context, ArrayList(component.posterContentList), desktopKey,
                tab?.name ?: "", component.componentName ?: "", tab?.tabId?.toString() ?: "", name
            )
        }
    }

    private class ComponentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.component_title)
        val posters: ViewPager = view.findViewById(R.id.component_pager)
    }

    companion object {
        private const val HOST = "host"
        private const val DESKTOP_ID = "desktopId"
        private const val DESKTOP_KEY = "desktopKey"
        private const val NAME = "name"
        private const val TAB_LIST = "tabList"
        private const val REQUEST_TAB_EDIT = 1

        /** Components a page holds, as the desktop's data manager asks for them. */
        private const val PAGE_SIZE = 20
        private val LOADER = Executors.newSingleThreadExecutor()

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

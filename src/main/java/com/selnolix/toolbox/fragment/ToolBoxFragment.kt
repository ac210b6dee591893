/*
 * Shows a toolbox screen with two four-column grids of tool items, a screenshot-area grid and an
 * animated app-manager button. Item taps are dispatched by looking up the item's display name in
 * actionMap, which bindAction fills using the connection arguments read in onCreate. onCreateView
 * has to set the context, the shared view model and those actions before initView wires the
 * adapters and observers. The item lists come from ToolBoxViewModel LiveData, refreshed on
 * creation, on resume and whenever the fragment is shown again.
 */
package com.selnolix.toolbox.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.GridLayoutManager
import com.hpplay.common.utils.ScreenUtil
import com.selnolix.common.view.ItemDecorationHorizontalSpaceEvenly
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.ToolBoxShareViewModel
import com.selnolix.main_server.MsgBroadcastReceiver
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ToolBoxFragmentBinding
import com.selnolix.toolbox.adapter.ToolBoxShotScreenAdapter
import com.selnolix.toolbox.adapter.ToolBoxToolAdapter
import com.selnolix.toolbox.share.ShareScreenActivity
import com.selnolix.toolbox.utils.actionMap
import com.selnolix.toolbox.utils.bindAction
import com.selnolix.toolbox.viewmodel.ToolBoxViewModel
import com.quavinor.kk_animation.Techniques
import org.jetbrains.anko.dip
import unnamed.AnimationUtil
import unnamed.AppLogUtil

/**
 * Connection arguments travel from newInstance through the Bundle into the private fields, and
 * from there into bindAction.
 */
class ToolBoxFragment : Fragment() {
    private lateinit var mBinding: ToolBoxFragmentBinding
    private lateinit var mContext: Context
    private lateinit var toolAdapter: ToolBoxToolAdapter
    private lateinit var shotScreenAdapter: ToolBoxShotScreenAdapter
    private lateinit var toolBoxShareViewModel: ToolBoxShareViewModel

    private val viewModel by viewModels<ToolBoxViewModel>()

    val screenWidth = ScreenUtil.getScreenWidth(context)

    private var host = ""
    private var desktopId = ""
    private var desktopKey = ""
    private var name = ""

    /**
     * Reads mContext and toolBoxShareViewModel, so it must run only after onCreateView has
     * assigned both.
     */
    fun initView() {
      toolAdapter = ToolBoxToolAdapter(arrayListOf()) {
            // Items are matched by their localized display string, so the mirror item is found by
            // text and not by position.
            if (toolAdapter.baseList[it].name == mContext.resources.getString(R.string.tool_phone_mirror_text)){//投屏
                try {
                    val tvMulVersion = MsgBroadcastReceiver.getTVMulVersion()
                    // Only the text before the first dot is parsed, so "9.2" gives 9 and opens
                    // ShareScreenActivity, while "8.5" gives 8 and uses the mapped action instead.
                    val version = tvMulVersion.split(".")[0].toInt()
                    //九代以上
                    if (version>=9){
                        startActivity(Intent(mContext,ShareScreenActivity::class.java))
                    }else{
                        actionMap.get(
                                toolAdapter.baseList[it].name
                        )?.action()
                    }
                }catch (e : Exception){
                    // A version string that fails to parse, such as one with a non-numeric major
                    // part, also falls back to the mapped action, so the tap is never lost.
                    e.printStackTrace()
                    actionMap.get(
                            toolAdapter.baseList[it].name
                    )?.action()
                }
            }else{
                actionMap.get(
                        toolAdapter.baseList[it].name
                )?.action()
            }

        }


        // Each event is handled only once for this store
        val store = ViewModelStore()
        // The state comes from an app-wide view model, so a change raised elsewhere in the app
        // reaches this fragment while its view is alive.
        toolBoxShareViewModel.throwScreenState.observe(viewLifecycleOwner, Observer { event ->
            event.getContentIfNotHandled(store)?.let {
                it as Boolean
                AppLogUtil.d("jdoe throwScreenState = $it")
                toolAdapter.baseList.apply {
                    forEachIndexed{ index, _ ->
                        if (toolAdapter.baseList[index].name == mContext.resources.getString(R.string.tool_phone_mirror_text)){
                            // Passing the Boolean as a payload lets the adapter do a partial
                            // rebind of just the mirror item rather than redrawing every cell.
                            toolAdapter.notifyItemChanged(index,it)
                        }
                    }
                }
            }
        })


        mBinding.toolRecyclerView.apply {
            adapter = toolAdapter
            // Vertical scrolling is turned off, so the grid does not scroll within itself.
            layoutManager = object : GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false){
                override fun canScrollVertically(): Boolean = false
            }
            post {
                // The spacing decoration is queued with post instead of being added right away
                // while the view is being set up.
                addItemDecoration(ItemDecorationHorizontalSpaceEvenly(4))
            }
        }

        // Works like the tool grid's click handler but without the mirror special case: every tap
        // goes straight to actionMap.
        shotScreenAdapter = ToolBoxShotScreenAdapter(arrayListOf()) {
            actionMap.get(
                shotScreenAdapter.baseList[it].name
            )?.action()
        }
        mBinding.shotScreenRecyclerView.apply {
            adapter = shotScreenAdapter
            layoutManager = object : GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false){
                override fun canScrollVertically(): Boolean = false
            }
            post {
                addItemDecoration(ItemDecorationHorizontalSpaceEvenly(4))
            }
        }

        // Plays a 400 ms entrance animation on the app-manager block every time the view is
        // created.
        AnimationUtil.with(Techniques.ToolBoxShowAnimator).duration(400)
            .playOn(mBinding.appManagerLayout)

        mBinding.appManagerButton.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // Rounds the corners to 6dp converted to pixels, so the radius looks the same on
                // every screen density.
                outline?.setRoundRect(
                    0, 0, view!!.width, view!!.height, requireActivity().dip(6).toFloat()
                )
            }
        }
        // Without clipping, the outline would only shape the shadow, and the button content would
        // keep square corners.
        mBinding.appManagerButton.clipToOutline = true

        mBinding.appManagerLayout.setOnClickListener {
            actionMap[mContext.resources.getString(R.string.tool_app_manager)]?.action()
        }

        viewModel.toolItemBeans.observe(viewLifecycleOwner, {
            // An empty list is ignored, so the grid keeps showing its previous items rather than
            // being cleared.
            if (it.isNotEmpty()) {
                toolAdapter.replaceData(it)
            }
        })


        viewModel.shotScreenItemBeans.observe(viewLifecycleOwner, {
            if (it.isNotEmpty()) {
                shotScreenAdapter.replaceData(it)
            }
        })

        mBinding.toolLayout.post {
            // The first load is posted to run after the layout work already queued, and onResume
            // also requests data, so several refreshes can happen close together.
            viewModel.updateData()
        }
    }

    companion object {
        /**
         * The Bundle keys here must match the ones onCreate reads back.
         */
        fun newInstance(host: String, desktopId: String, desktopKey: String, name: String): Fragment =
            ToolBoxFragment().apply {
                arguments = Bundle().apply {
                    putString("host", host)
                    putString("desktopId", desktopId)
                    putString("desktopKey", desktopKey)
                    putString("name", name)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Each key is asserted non-null, so creating the fragment with a Bundle that lacks one
            // of them crashes; with no Bundle at all the fields keep their initial values.
            host = requireArguments().getString("host")!!
            desktopId = requireArguments().getString("desktopId")!!
            desktopKey = requireArguments().getString("desktopKey")!!
            name = requireArguments().getString("name")!!
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.tool_box_fragment, container, false)
        mContext = requireContext()
        toolBoxShareViewModel =  GlobalViewModelStore.INSTANT.getAppViewModelProvider().get(ToolBoxShareViewModel::class.java)
        // Actions are registered before initView, so click handlers and the app-manager lookup
        // find filled entries.
        bindAction(mContext, desktopId, host, desktopKey, name)
        initView()
        return mBinding.root
    }

    /**
     * Called only when a fragment transaction shows or hides this fragment; coming back into view
     * reloads the lists.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewModel.updateData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so returning from ShareScreenActivity or another screen
        // updates the items.
        viewModel.updateData()
    }

    /**
     * Adds nothing beyond the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

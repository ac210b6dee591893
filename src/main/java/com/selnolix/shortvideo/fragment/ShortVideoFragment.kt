/*
 * Runs the short-video screen. When the view is created, it registers a connectivity receiver,
 * attaches a play-state listener to the ExoPlayerManager player, and calls loadChannels, which
 * queries the SDK on a background coroutine. On the main thread, loadChannels then builds a fixed
 * recommendation page followed by one tab page per returned column. The reload hook on the loading
 * view calls loadChannels again. Each transition from playing to stopped reports the seconds
 * watched for the current target's mid. The companion holds the network type and the adapter as
 * public static state, and onDestroyView releases whatever onCreateView registered, so the two
 * must stay paired.
 */
package com.selnolix.shortvideo.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayout
import unnamed.Analytics
import unnamed.AppInfo
import com.pelvara.util.LogUtils as LogUtil
import unnamed.TextViewUtil
import com.selnolix.common.view.LoadingView
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.LoginViewModel
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.shortvideo.R
import com.selnolix.shortvideo.adapter.MyViewPagerAdapter
import com.selnolix.shortvideo.databinding.FragmentShortVideoMainBinding
import com.selnolix.shortvideo.models.NetworkType
import com.selnolix.shortvideo.models.TargetBean
import com.selnolix.shortvideo.view.ExoPlayerView
import com.mirono.konkasdk.model.VKSdk
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShortVideoFragment : Fragment() {
    private val tag = ShortVideoFragment::class.java.simpleName
    private lateinit var mContext: Context
    private lateinit var binding: FragmentShortVideoMainBinding
    private lateinit var loginViewMode: LoginViewModel
    /**
     * fragments and titles are parallel lists, so title i labels fragment i. Both are cleared and
     * refilled together on every successful load.
     */
    private val fragments: ArrayList<LazyFragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    private val intentFilter = IntentFilter()
    private val networkChangeReceiver = NetworkChangeReceiver()
    /**
     * The listener and the player it was added to are kept together so that onDestroyView removes
     * the listener from that same player instance.
     */
    private var playerEventListener: Player.EventListener? = null
    private var listenedPlayer: Player? = null

    private fun loadChannels() {
        // The coroutine starts on Dispatchers.Default so the SDK init and column calls stay off
        // the main thread. Every binding access is wrapped in withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.Default) {
            withContext(Dispatchers.Main){
                binding.loadingView.setStatus(6)
            }
            // The init result is only logged. columnListInfo is requested whatever status init
            // returns.
            val initbean = VKSdk.getInstance().init(
                mContext,
                AppInfo.appId(),
                AppInfo.appVer(),
                "NGC0000000000038VWX1",
                "Example Android TV V810",
                AppInfo.channel(),
                false
            )
            Log.d(tag, "baseinfo : " + initbean.status + " ; " + initbean.time + " ; " + initbean.message)
            val loadColumnId = VKSdk.getInstance().columnListInfo
            withContext(Dispatchers.Main){
                // A null or empty column list skips this block and falls through to setStatus(1).
                // A non-empty list sets status 0.
                loadColumnId.columnlist?.let {
                    if ( it.isNotEmpty()) {
                        binding.loadingView.setStatus(0)
                        titles.clear()
                        fragments.clear()
                        // Page 0 is always the recommendation page with a null column id, and the
                        // columns follow in list order. For example, two columns give three tabs,
                        // and column k sits at tab k+1.
                        titles.add("AI推荐")
                        fragments.add(VideoItemFragment(null))
                        it.forEach { bean ->
                            titles.add(bean.columnname)
                            fragments.add(VideoItemFragment(bean.columnid))
                        }
                        // The adapter is published through the companion and replaced on each
                        // successful load.
                        viewPagerAdapter = MyViewPagerAdapter(childFragmentManager, fragments, mContext)
                        binding.mainViewpager.adapter = viewPagerAdapter
                        binding.mainViewpager.setNoScroll(true)
                        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab
                        // views can only be set after it, which the loop below does.
                        binding.tabLayout.setupWithViewPager(binding.mainViewpager)
                        binding.mainViewpager.currentItem = 0
                        // The titles index lines up with the tab index because tabs and titles
                        // were built from the same ordered lists.
                        titles.forEachIndexed { index, s ->
                            viewPagerAdapter?.let {
                                val viewPagerCustomView = it.getCustomView(s)
                                viewPagerCustomView?.let {
                                    binding.tabLayout.getTabAt(index)?.customView = viewPagerCustomView
                                }
                            }
                        }
                        // This return leaves only the current withContext block. The coroutine
                        // still runs the next block, so the tab listener is added after both
                        // success and failure.
                        return@withContext
                    }
                }
                binding.loadingView.setStatus(1)
            }

            // Page 0 was selected before this listener exists, so its selection never fires
            // onTabSelected. That is why tab 0 is colored by hand at the end.
            withContext(Dispatchers.Main) {
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val textView = it.findViewById<TextView>(R.id.tab_str)
                        TextViewUtil.setTextColor(
                            textView, mContext.resources.getColor(R.color.short_video_tab_layout_select_color)
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val textView = it.findViewById<TextView>(R.id.tab_str)
                        TextViewUtil.setTextColor(
                            textView, mContext.resources.getColor(R.color.short_video_tab_layout_color)
                        )
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            binding.tabLayout.getTabAt(0)?.customView?.let {
                val textView = it.findViewById<TextView>(R.id.tab_str)
                TextViewUtil.setTextColor(
                    textView, mContext.resources.getColor(R.color.short_video_tab_layout_select_color)
                )
            }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned before loadChannels runs, because loadChannels reads binding
        // immediately.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_short_video_main, container, false)
        val view = binding.root
        mContext = requireContext()
        ExoPlayerManager.instance.getExoPlayer(requireContext())
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // This registration is undone by unregisterReceiver in onDestroyView. Every onCreateView
        // needs that matching call.
        mContext.registerReceiver(networkChangeReceiver,intentFilter)

        ExoPlayerView.init(mContext)
        // ExoPlayerView.init runs before this line. Both this callback and the network receiver
        // act through ExoPlayerView.instance.
        ExoPlayerManager.instance.showLoadingCallBack = LoadingCallback()
        // Every play-state change is routed to onIsPlayingChanged2, which does the timing and
        // reporting.
        val listener = object : Player.EventListener{
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                onIsPlayingChanged2(isPlaying)
            }
        }
        playerEventListener = listener
        listenedPlayer = ExoPlayerManager.instance.getExoPlayer(mContext)
        listenedPlayer?.addListener(listener)


        binding.loadingView.setReLoadEvent(object : LoadingView.ReloadListener{
            override fun reloadEvent() {
                LogUtil.d("jdoe click loadingView")
                loadChannels()
            }
        })

        loadChannels()
        // The login view model comes from the app-wide provider. Its observer is tied to this
        // fragment's lifecycle.
        loginViewMode = GlobalViewModelStore.INSTANT.getAppViewModelProvider()[LoginViewModel::class.java]
        val viewModelStore = ViewModelStore()
        // Each event is handed a ViewModelStore created per onCreateView call. The returned
        // content is not used here.
        loginViewMode.loginStatus.observe(this) { booleanSMEvent -> // 处理LiveData返回事件值
            booleanSMEvent.getContentIfNotHandled(viewModelStore)
        }
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return view
    }

    /**
     * These two atomics hold the last play state and the start time in milliseconds. A start time
     * of 0 means no playback span is open.
     */
    private var isPlaying = AtomicBoolean(false)
    private var playStartTime = AtomicLong(0)
    fun onIsPlayingChanged2(isPlayingLive: Boolean){
        // getAndSet returns the previous value, so only a real transition passes the check. A
        // repeated true or a repeated false is ignored.
        val isPlayingTmp = isPlaying.getAndSet(isPlayingLive) // 获取并设置新的状态
        if (isPlayingTmp != isPlayingLive) { // 状态发生了变化
            Log.d("javaClass.simpleName", "jdoe onIsPlayingChanged = $isPlayingLive")
            if(isPlaying.get()){// 开始播放
                playStartTime.getAndSet(System.currentTimeMillis())//记录当前时间
            }else{//变更为停止播放
                // Stopping without a recorded start, for example when the first callback is false,
                // sends no report.
                if(playStartTime.get() !=0L){//之前是开始状态
                    TargetBean.instance.targetMovie?.let {//获取正在播放的  mid
                        it.mid?.let {mid ->
                            Analytics.videoWatch(mContext,mid,"${(System.currentTimeMillis() - playStartTime.get()) / 1000}")
                            LogUtil.d("${mid.javaClass.simpleName} jdoe 上报视频播放信息"+ " mid = $mid time = ${(System.currentTimeMillis() - playStartTime.get()) / 1000} ")
                        }
                    }
                }
                // The start time is reset after every stop, whether or not a report went out, so
                // the next span starts fresh.
                playStartTime.getAndSet(0)//重置开始时间
            }
        }
    }
    /**
     * This is a nested class, not an inner one, so it holds no reference to the fragment. It only
     * toggles the shared ExoPlayerView progress bar.
     */
    class LoadingCallback : ExoPlayerManager.LoadingCallback {
        override fun showLoading() {
            ExoPlayerView.instance.showProgressBar(true)
        }

        override fun cancelShowLoading() {
            ExoPlayerView.instance.showProgressBar(false)
        }
    }

    /**
     * The receiver is an inner class so it can read mContext, and it writes the companion
     * networkType.
     */
    inner class NetworkChangeReceiver internal constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // Any available network that is neither mobile nor Wi-Fi matches no branch, so both
            // networkType and the view keep their previous values.
            if (networkInfo != null && networkInfo.isAvailable) {
                when(networkInfo.type){
                    ConnectivityManager.TYPE_MOBILE -> {
                        networkType = NetworkType.NETWORK_PHONE
                        ExoPlayerView.instance.setNetworkType(NetworkType.NETWORK_PHONE)
                    }
                    ConnectivityManager.TYPE_WIFI -> {
                        networkType = NetworkType.NETWORK_WIFI
                        ExoPlayerView.instance.setNetworkType(NetworkType.NETWORK_WIFI)
                    }
                }
            } else {
                networkType = NetworkType.NETWORK_NO
                ExoPlayerView.instance.setNetworkType(NetworkType.NETWORK_NO)
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering and detaching here mirrors onCreateView. Clearing the references lets a
        // later onCreateView register everything afresh.
        mContext.unregisterReceiver(networkChangeReceiver)
        playerEventListener?.let { listenedPlayer?.removeListener(it) }
        playerEventListener = null
        listenedPlayer = null
        viewPagerAdapter = null
        super.onDestroyView()
    }
    companion object {
        /**
         * This stays NETWORK_NO until the first connectivity broadcast is received. It is shared
         * by every instance of the fragment.
         */
        var networkType = NetworkType.NETWORK_NO
        var viewPagerAdapter: MyViewPagerAdapter? = null
    }
}

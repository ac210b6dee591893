/*
 * Shows a bottom-docked panel that lists the cast sinks held by SinkMgr, lets the user tick sinks
 * into SinkMgr's currentList, and starts or stops casting through CastManager. The SinkMgr lists
 * are shared state: row checkboxes, the share buttons, NFC handling and the broadcast receiver all
 * read or change them, and every redraw is rebuilt from them. Local broadcasts about sink updates,
 * cast start or stop and Wi-Fi loss drive the redraws. onCreate creates the binding before it
 * registers the receiver and wires the views, and onDestroy undoes each registration it made.
 */
package com.selnolix.toolbox.share.ui

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ActivityShareScreenBinding
import com.selnolix.tool.databinding.ShareScreenItemBinding
import com.selnolix.toolbox.share.network.Sink
import unnamed.BroadcastSender
import unnamed.CastManager
import unnamed.CodeReceiver
import unnamed.SinkMgr
import unnamed.TextViewUtil

class ShareScreenActivity : Activity() {
    private val tag: String = "ShareScreenActivity"

    /**
     * Tapping a row flips its checkbox, which fires the change listener set in addDeviceViews and
     * so updates currentList. addDeviceViews sets isCast on the row before it attaches this
     * listener.
     */
    class CastCheckClickListener(private val deviceItem: ShareScreenItemBinding) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 如果在投屏中，直接退出不作处理
            if (deviceItem.isCast as Boolean)
                return

            deviceItem.castCheck.isChecked = !deviceItem.castCheck.isChecked
        }
    }

    private lateinit var binding: ActivityShareScreenBinding

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Runs one second after a tap on the share icon. It rebuilds the rows and shows the list
     * again, which the tap had hidden. onDestroy removes it so it cannot touch the binding after
     * teardown.
     */
    private val delayedRefresh: Runnable = object : Runnable {
        override fun run() {
            refreshDeviceList()
            binding.deviceList.visibility = View.VISIBLE
        }
    }

    fun setupViews() {
        // Seeded before the first refreshDeviceList so the first render picks the right list and
        // rows copy the right cast state.
        binding.isCast = CastManager.getInstance().isCast(applicationContext)

        binding.shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                binding.deviceList.visibility = View.INVISIBLE
                // Dropping every selection makes the rebuilt rows appear unchecked and keeps the
                // share button disabled until the user picks again.
                SinkMgr.get().currentList.clear()
                TextViewUtil.setBackgroundResource(binding.shareDevice, R.drawable.share_screen_disable_bg)
                binding.shareIcon.postDelayed(delayedRefresh, 1000)
            }
        })
        binding.shareDevice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The same button stops an active cast or starts a new one.
                if (CastManager.getInstance().isCast(applicationContext)) {
                    CastManager.getInstance().doStopCast(applicationContext)
                } else {
                    // requestPermissions returns at once, so the connect request below is sent
                    // without waiting for the user's answer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(
                                this@ShareScreenActivity,
                                Manifest.permission.RECORD_AUDIO
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                this@ShareScreenActivity,
                                arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                                1
                            )
                        }
                    }
                    // The connect request sends every sink ticked in currentList.
                    CastManager.getInstance()
                        .sendConnectRequest(this@ShareScreenActivity, SinkMgr.get().currentList)
                }
            }
        })
        refreshDeviceList()
        handleNfcIntent(intent)
    }

    /**
     * Acts only when sinkList and lastList each hold exactly one sink and both share the same
     * host. For example, sinkList=[h1] and lastList=[h1] toggles the cast, while two discovered
     * sinks, or a different host, leave the tag ignored. Any other intent action does nothing.
     */
    fun handleNfcIntent(intent: Intent?) {
        Log.d(tag, "nfc intent=[${intent?.action}]")
        when (intent?.action) {
            NfcAdapter.ACTION_NDEF_DISCOVERED, NfcAdapter.ACTION_TECH_DISCOVERED, NfcAdapter.ACTION_TAG_DISCOVERED -> {
                // 仅在只有一个连接时响应NFC
                if (SinkMgr.get().sinkList.size == 1 && SinkMgr.get().lastList.size == 1 && SinkMgr.get().sinkList[0].host == SinkMgr.get().lastList[0].host) {
                    if (CastManager.getInstance().isCast(applicationContext)) {
                        CastManager.getInstance().doStopCast(applicationContext)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (ContextCompat.checkSelfPermission(
                                    this,
                                    Manifest.permission.RECORD_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                                    1
                                )
                            }
                        }
                        // 存在已有连接则在当前直接连接
                        SinkMgr.get().currentList.clear()
                        // currentList is reduced to that one sink, so the connect request targets
                        // only it.
                        SinkMgr.get().currentList.add(SinkMgr.get().sinkList[0])
                        CastManager.getInstance().sendConnectRequest(this, SinkMgr.get().currentList)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * isEmpty reflects the discovered sinks even while casting.
     */
    fun refreshDeviceList() {
        binding.isEmpty = SinkMgr.get().sinkList.isEmpty()
        // Old rows are cleared first so repeated refreshes do not stack duplicates.
        binding.deviceList.removeAllViews()
        if (CastManager.getInstance().isCast(applicationContext)) {
            // 如果已连接，则仅显示当前连接
            addDeviceViews(SinkMgr.get().currentList)
        } else {
            // 未连接则显示设备列表
            addDeviceViews(SinkMgr.get().sinkList)
            // The share button is only refreshed in this branch. While casting, its look is left
            // as it was.
            updateShareButton()
        }
    }

    fun addDeviceViews(deviceList: List<Sink>) {
        for (device in deviceList) {
            // With attachToRoot set to true, each row is appended straight into deviceList.
            val deviceItem = DataBindingUtil.inflate<ShareScreenItemBinding>(
                layoutInflater,
                R.layout.share_screen_item,
                binding.deviceList, true
            )
            deviceItem.castName.text = "${device.name} ${device.code} ${device.host}"
            deviceItem.isCast = binding.isCast
            // A row is pre-checked when a selected sink has the same host, so the match is by host
            // and not by object.
            for (cachedSink in SinkMgr.get().currentList) {
                if (cachedSink.host == device.host) {
                    // This runs before the change listener is installed below, so pre-checking
                    // does not add the sink to currentList a second time.
                    deviceItem.castCheck.isChecked = true
                    break
                }
            }
            deviceItem.root.setOnClickListener(CastCheckClickListener(deviceItem))
            deviceItem.castCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {

                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (!isChecked) {
                        // Unchecking removes only the first selected sink with this host.
                        for (cachedSink in SinkMgr.get().currentList) {
                            if (cachedSink.host == device.host) {
                                SinkMgr.get().currentList.remove(cachedSink)
                                break
                            }
                        }
                    } else {
                        // Appended without a duplicate check. This relies on a checked row only
                        // being rechecked after it was unchecked.
                        SinkMgr.get().currentList.add(device)
                    }

                    // 刷新按钮显示
                    updateShareButton()
                }
            })

        }
    }

    fun updateShareButton() {
        // Posted to the button's queue so the background changes on the UI thread after current
        // work.
        binding.shareDevice.post(object : Runnable {
            override fun run() {
                // Disabled look when nothing is selected or nothing is discovered. For example,
                // one sink ticked but sinkList cleared by Wi-Fi loss still shows disabled.
                if (SinkMgr.get().currentList.isEmpty() || SinkMgr.get().sinkList.isEmpty()) {
                    TextViewUtil.setBackgroundResource(binding.shareDevice, R.drawable.share_screen_disable_bg)
                } else {
                    TextViewUtil.setBackgroundResource(binding.shareDevice, R.drawable.share_screen_start_bg)
                }
            }
        })
    }

    val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(tag, "intent = [${intent}]")
            // "wifi.conn.ok" is received but has no effect here.
            when (intent.action) {
                "wifi.conn.ok" -> {
                }
                "wifi.lost" -> {
                    // Only the data is cleared. The rows stay until the next refresh.
                    SinkMgr.get().sinkList.clear()
                }
                "update.sink" -> {
                    refreshDeviceList()
                }
                "action.cast.STOPPED" -> {
                    // Set before the refresh, because new rows copy binding.isCast into their own
                    // lock flag.
                    binding.isCast = false
                    refreshDeviceList()
                }
                "action.cast.START" -> {
                    binding.isCast = true
                    refreshDeviceList()
                }

            }
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process, such as the one
     * requestWifiNetwork emits.
     */
    fun registerReceivers() {
        val filter = IntentFilter()
        filter.addAction("wifi.conn.ok")
        filter.addAction("wifi.lost")
        filter.addAction("update.sink")
        filter.addAction("action.cast.STOPPED")
        filter.addAction("action.cast.START")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(statusReceiver, filter)
        requestWifiNetwork()
    }

    /**
     * Asks for a Wi-Fi transport network. onLost turns into a local "wifi.lost" broadcast that
     * statusReceiver handles. The callback is kept so onDestroy can unregister it.
     */
    fun requestWifiNetwork() {
        val manager: ConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback: ConnectivityManager.NetworkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Log.d(tag, "onAvailable()  network = [${network}]")
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Log.d(tag, "onLost()  network = [${network}]")
                    BroadcastSender.sendLocalBroadcast(applicationContext, "wifi.lost")
                }
            }

        manager.requestNetwork(
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(),
            callback
        )
        networkCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered to CastManager.
        CastManager.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before registerReceivers and setupViews, because the receiver and
        // the listeners both use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_screen)
        val params = window.attributes
        // Full width, content height and bottom gravity make the window sit as a panel along the
        // screen's bottom edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params

        registerReceivers()
        CodeReceiver.get().start(applicationContext)
        // setupViews also treats the launching intent as a possible NFC trigger.
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending delayed refresh so it cannot run against a destroyed activity.
        binding.shareIcon.removeCallbacks(delayedRefresh)
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        CodeReceiver.get().stop()
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(statusReceiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Lets an NFC tap that arrives while the activity is alive toggle casting the same way as
        // at launch.
        handleNfcIntent(intent)
    }
}

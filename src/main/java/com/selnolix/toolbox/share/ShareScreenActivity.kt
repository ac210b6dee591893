/*
 * Shows a bottom-anchored panel listing the sinks from SinkManager.sinkList and lets the user tick
 * some of them into SinkManager.currentList. A single button then starts casting to that selection
 * through CastManager, or stops casting if it is already running. The SinkManager lists and
 * binding.isCast are shared by the click handlers, the local broadcast receiver and updateUi,
 * which rebuilds the rows whenever any of them change. An NFC intent can also connect straight
 * away when exactly one visible sink matches the one remembered in lastList. onCreate must assign
 * binding before it registers the receiver and calls initViews, because both reach updateUi, which
 * reads binding.
 */
package com.selnolix.toolbox.share

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.CompoundButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ActivityShareScreenBinding
import com.selnolix.tool.databinding.ShareScreenItemBinding
import com.selnolix.toolbox.share.network.Sink
import unnamed.CastManager
import unnamed.CodeReceiver
import unnamed.SinkManager
import unnamed.TextViewUtil

class ShareScreenActivity : Activity() {

    private val tag: String = "ShareScreenActivity"

    lateinit var binding: ActivityShareScreenBinding

    private fun initViews() {
        binding.isCast = CastManager.getInstance().isCast(this.applicationContext)

        binding.shareIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The first call puts the icon back at 0 degrees, so each tap spins it -1800
                // degrees (five counter-clockwise turns) over 3000 ms from the same starting
                // angle.
                view.animate().rotation(0f).setDuration(0).start();
                view.animate().rotationBy(-1800f).setDuration(3000L).setInterpolator(
                    LinearInterpolator()).start()

                // A refresh drops the whole selection, so the rows rebuilt by updateUi all start
                // unchecked and the button shows the disabled background.
                SinkManager.get().currentList.clear()
                TextViewUtil.setBackgroundResource(binding.shareDevice,
                    R.drawable.share_screen_disable_bg)
                updateUi()
            }

        })

        binding.shareDevice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The same button toggles: while casting it stops the cast and closes the panel,
                // otherwise it asks for RECORD_AUDIO on Android 10 and later and sends a connect
                // request for the ticked sinks.
                if (CastManager.getInstance().isCast(this@ShareScreenActivity.applicationContext)) {
                    CastManager.getInstance()
                        .doStopCast(this@ShareScreenActivity.applicationContext)
                    this@ShareScreenActivity.finish()
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(this@ShareScreenActivity,
                                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this@ShareScreenActivity,
                                arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                        }
                    }
                    CastManager.getInstance()
                        .sendConnectRequest(this@ShareScreenActivity, SinkManager.get().currentList)
                }
            }
        })

        updateUi()

        handleNfcIntent(intent)
    }

    private fun handleNfcIntent(intent: Intent?) {
        Log.d(tag, "nfc intent=[" + intent?.action + "]")
        when (intent?.action) {
            NfcAdapter.ACTION_TECH_DISCOVERED, NfcAdapter.ACTION_TAG_DISCOVERED, NfcAdapter.ACTION_NDEF_DISCOVERED -> {
                // This acts only when exactly one sink is listed and it has the same host as the
                // single remembered one; for example, sinkList [A] with lastList [A] proceeds,
                // while two listed sinks do nothing.
                if (SinkManager.get().sinkList.size == 1 && SinkManager.get().lastList.size == 1
                    && SinkManager.get().sinkList[0].host == SinkManager.get().lastList[0].host) {
                    if (CastManager.getInstance().isCast(this@ShareScreenActivity.applicationContext)) {
                        CastManager.getInstance().doStopCast(this@ShareScreenActivity.applicationContext)
                        this@ShareScreenActivity.finish()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (ContextCompat.checkSelfPermission(this@ShareScreenActivity,
                                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(this@ShareScreenActivity,
                                    arrayOf(Manifest.permission.RECORD_AUDIO), 1)
                            }
                        }
                        // The selection is replaced by that one sink, so anything ticked before is
                        // not sent.
                        SinkManager.get().currentList.clear()
                        SinkManager.get().currentList.add(SinkManager.get().sinkList[0])
                        CastManager.getInstance()
                            .sendConnectRequest(this, SinkManager.get().currentList)
                    }
                }
            }
        }
    }

    private fun updateUi() {
        binding.isEmpty = SinkManager.get().sinkList.isEmpty()
        // Old rows are removed first so repeated broadcasts do not stack duplicate rows.
        binding.deviceList.removeAllViews()

        // While casting, only the selected sinks are shown and the start button background is left
        // as it is.
        if (CastManager.getInstance().isCast(applicationContext)) {
            addSinkViews(SinkManager.get().currentList)
        } else {
            addSinkViews(SinkManager.get().sinkList)

            updateStartButton()
        }
    }

    /**
     * Each row is inflated straight into deviceList. A row counts as selected when any currentList
     * entry has the same host, not the same object.
     */
    private fun addSinkViews(list: List<Sink>) {
        list.forEach { device ->
            val deviceItem: ShareScreenItemBinding = DataBindingUtil.inflate(layoutInflater,
                R.layout.share_screen_item,
                binding.deviceList,
                true)
            deviceItem.castName.text = device.name
            deviceItem.isCast = binding.isCast
            for (host: Sink in SinkManager.get().currentList) {
                if (host.host == device.host) {
                    // The box is checked before its listener is attached, so this initial state
                    // does not add the device to currentList a second time.
                    deviceItem.castCheck.isChecked = true
                    break
                }
            }
            deviceItem.root.setOnClickListener(DeviceClickListener(deviceItem))
            deviceItem.castCheck.setOnCheckedChangeListener(object :
                    CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                    if (!isChecked) {
                        for (host: Sink in SinkManager.get().currentList) {
                            if (host.host == device.host) {
                                // Only the first entry with a matching host is removed, and the
                                // loop breaks at once so it does not go on over the list it just
                                // changed.
                                SinkManager.get().currentList.remove(host)
                                break
                            }
                        }
                    } else {
                        // Adding does not check for an entry with the same host, and it adds this
                        // row's Sink object.
                        SinkManager.get().currentList.add(device)
                    }
                    updateStartButton()
                }

            })
        }
    }

    private fun updateStartButton() {
        // The background change is posted to the button's queue, so it runs after the current
        // click or check event has finished.
        binding.shareDevice.post(object : Runnable {
            override fun run() {
                // The button looks disabled when either list is empty; for example, currentList
                // [A] with an empty sinkList after "wifi.lost" still shows the disabled
                // background.
                if (SinkManager.get().currentList.isEmpty() || SinkManager.get().sinkList.isEmpty()) {
                    TextViewUtil.setBackgroundResource(binding.shareDevice,
                        R.drawable.share_screen_disable_bg);
                } else {
                    TextViewUtil.setBackgroundResource(binding.shareDevice,
                        R.drawable.share_screen_start_bg);
                }
            }
        })
    }

    private fun registerStatusReceiver() {
        val filter = IntentFilter()
        filter.addAction("wifi.connected")
        filter.addAction("wifi.lost")
        filter.addAction("update.sink")
        filter.addAction("action.cast.STOP")
        filter.addAction("action.cast.START")

        // Registration uses the app-local broadcast manager, so only broadcasts sent through it
        // within this app reach the receiver.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, filter)
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(tag, "intent = [" + intent + "]")
            when (intent.action) {
                "wifi.connected" -> {
                    updateUi()
                }

                "wifi.lost" -> {
                    updateUi()
                }

                "update.sink" -> {
                    updateUi()
                }

                "action.cast.STOP" -> {
                    // binding.isCast is set before updateUi because new rows copy it, which
                    // decides whether a tap on a row may toggle its checkbox.
                    binding.isCast = false
                    updateUi()
                }

                "action.cast.START" -> {
                    binding.isCast = true
                    updateUi()
                }
            }
        }

    }

    /**
     * Nested rather than inner, so it keeps only the row binding. Flipping the checkbox fires that
     * row's change listener, which updates currentList and the button.
     */
    class DeviceClickListener(private val deviceItem: ShareScreenItemBinding) : View.OnClickListener {
        override fun onClick(view: View?) {
            if (deviceItem.isCast as Boolean) {
                return
            }
            deviceItem.castCheck.isChecked = !deviceItem.castCheck.isChecked
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to CastManager first, and the panel closes only when the result
        // is RESULT_OK.
        CastManager.getInstance().onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_share_screen)

        // The window fills the width, wraps its content height and sits at the bottom of the
        // screen.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM;
        window.attributes = params
        registerStatusReceiver()

        // CodeReceiver runs only while this activity exists and is stopped in onDestroy.
        CodeReceiver.get().start(applicationContext)

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.shareIcon.removeCallbacks(null)
        CodeReceiver.get().stop()
        // The receiver is unregistered here so it cannot call updateUi on this activity after it
        // is destroyed.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // NFC intents that reach the running instance take the same path as the one in initViews.
        handleNfcIntent(intent)
    }
}

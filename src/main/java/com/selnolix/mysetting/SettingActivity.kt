/*
 * Shows a settings screen whose toggle rows flip Boolean LiveData in SettingViewModel and save
 * each new value through PreferenceStore. onCreate binds the layout to the view model, then
 * initData loads stored values, then initListener wires the clicks, so the view model must exist
 * before either runs. Clearing the cache resets the view model toggles to fixed values once
 * CacheHelper calls back. The login button logs in, or asks for confirmation, logs out and closes
 * the screen. onResume reloads the login state each time the screen returns, and an observer turns
 * that state into the button text.
 */
package com.selnolix.mysetting

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.selnolix.common.base.BaseActivity
import com.selnolix.main_server.MyApplication
import com.selnolix.mysetting.databinding.ActivitySettingBinding
import com.selnolix.router.RouterServices

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.Analytics
import unnamed.CacheHelper
import unnamed.ConfirmDialog
import unnamed.OnlineConfig
import unnamed.PreferenceStore

class SettingActivity : BaseActivity() {

    /**
     * Both lateinit fields are assigned in onCreate; touching either one earlier throws.
     */
    private lateinit var dataBinding: ActivitySettingBinding
    private lateinit var settingViewModel: SettingViewModel

    /**
     * Filled in initData from OnlineConfig and used only to build the group label.
     */
    private var qqNumber: String = ""

    fun initListener() {

        dataBinding.notificationBar.root.setOnClickListener {
            // The !! assumes initData already set this value; a null here throws. The value is
            // flipped first, then the new value is saved, then the notification is shown or hidden
            // to match.
            settingViewModel.controlNoticeChecked.value = !settingViewModel.controlNoticeChecked.value!!
            PreferenceStore.saveOpenNotification(settingViewModel.controlNoticeChecked.value!!,applicationContext)
            setNotificationEnabled(settingViewModel.controlNoticeChecked.value!!)
        }

        dataBinding.remoteVibrate.root.setOnClickListener {
            settingViewModel.vibrateChecked.value = !(settingViewModel.vibrateChecked.value!!)
            PreferenceStore.saveOpenShock(settingViewModel.vibrateChecked.value!!,applicationContext)
        }

        dataBinding.remoteDisplay.root.setOnClickListener {
            settingViewModel.controlIconChecked.value = !(settingViewModel.controlIconChecked.value!!)
            PreferenceStore.saveControlIcon(settingViewModel.controlIconChecked.value!!,applicationContext)
        }


        dataBinding.originalMode.root.setOnClickListener {
            settingViewModel.imageChecked.value = !(settingViewModel.imageChecked.value!!)
            PreferenceStore.saveYuanTu(settingViewModel.imageChecked.value!!,applicationContext)
        }

        dataBinding.docRefresh.root.setOnClickListener {
            settingViewModel.fileRefreshChecked.value = !(settingViewModel.fileRefreshChecked.value!!)
            PreferenceStore.saveMsgIsRefresh(settingViewModel.fileRefreshChecked.value!!,applicationContext)
        }

        // Goes through addLock so a quick double tap opens the media share directory screen only
        // once.
        dataBinding.mediaLibrary.root.setOnClickListener {
            addLock {
                RouterServices.sToolBoxRouter.toSetMediaShareDir()
            }
        }

        dataBinding.clearCache.root.setOnClickListener {
            val qm = ConfirmDialog(this, R.string.confirm_delete)
            qm.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun confirm() {
                    // The callback runs after the cache is cleared. It sets notification and
                    // control icon on and the other toggles off, shows "0B", and returns true. It
                    // writes nothing to PreferenceStore.
                    CacheHelper.instance.clearAppCache(applicationContext,Handler.Callback {
                        settingViewModel.controlNoticeChecked.value = true
                        settingViewModel.vibrateChecked.value = false
                        settingViewModel.controlIconChecked.value = true
                        settingViewModel.imageChecked.value = false
                        settingViewModel.fileRefreshChecked.value = false
                        settingViewModel.cache.value = "0B"
                        setNotificationEnabled(settingViewModel.controlNoticeChecked.value!!)
                        Toast.makeText(
                            applicationContext,
                            "删除缓存成功",
                            Toast.LENGTH_SHORT
                        ).show()
                        Analytics.functionActive(this@SettingActivity,"我的板块","清理缓存","null")
                        true
                    })

                }
            })
            qm.show()
        }

        dataBinding.about.root.setOnClickListener {
            addLock {
                startActivity(Intent(this, SettingAboutActivity::class.java))
            }

        }

        dataBinding.loginButton.setOnClickListener {
            // Comparing with true treats a null login value as logged out.
            if (settingViewModel.isLogin().value == true) {
                val qm = ConfirmDialog(this, R.string.confirm_logout)
                qm.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun confirm() {
                        RouterServices.sLoginRouter.toLogout()
                        // Closes the settings screen right after logout is requested.
                        finish()
                    }
                })
                qm.show()
            } else {
                RouterServices.sLoginRouter.toLogin()
            }
        }

        // Tied to this activity's lifecycle, so the text updates on each value that onResume
        // posts.
        settingViewModel.isLogin().observe(this, Observer{ isLogin->
            dataBinding.loginButton.text = if (isLogin) "退出登录" else "立即登录"
        })
    }
    /**
     * One flag is shared by every addLock caller. Tapping the media library and then About within
     * 500 ms drops the second tap.
     */
    var lockFlag = AtomicBoolean(false)

    // Runs the callback at most once per 500 ms; clicks during that window are ignored.
    fun addLock(callBack:()-> Unit){
        if (!lockFlag.get()){
            lockFlag.set(true)
            callBack()
            // Runs in GlobalScope, so the flag is still cleared after 500 ms even if the activity
            // has finished.
            GlobalScope.launch(Dispatchers.IO){
                delay(500)
                lockFlag.set(false)
            }
        }
    }

    fun setNotificationEnabled(enabled: Boolean) {
        // When mMainService is null nothing happens, but the caller has already saved the
        // preference.
        MyApplication.mMainService?.run {
            when(enabled) {
                true -> createNotification()
                else -> removeNotification()
            }
        }
    }

    fun initData() {
        qqNumber = OnlineConfig.getInstance().qqNumber
        OnlineConfig.getInstance().qqKey
        // Each toggle is loaded here before initListener runs, so the !! reads in the click
        // handlers find a value.
        settingViewModel.controlNoticeChecked.value = PreferenceStore.getOpenNotification(applicationContext)
        settingViewModel.vibrateChecked.value = PreferenceStore.getOpenShock(applicationContext)
        settingViewModel.controlIconChecked.value = PreferenceStore.getControlIcon(applicationContext)
        settingViewModel.imageChecked.value = PreferenceStore.getYuanTu(applicationContext)
        settingViewModel.fileRefreshChecked.value = PreferenceStore.getMsgIsRefresh(applicationContext)
        // Cache size text comes from CacheHelper and is replaced with "0B" after a clear.
        settingViewModel.cache.value = CacheHelper.instance.getAppCache(applicationContext)
        settingViewModel.qqGroup.value = "QQ群: $qqNumber"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        // Even if the view model survives a configuration change, initData reloads its values from
        // storage on every onCreate.
        settingViewModel = ViewModelProvider(this).get(SettingViewModel::class.java)

        setSupportActionBar(dataBinding.toolbar.toolbar)
        // Without a lifecycle owner the layout would not follow LiveData changes from the view
        // model.
        dataBinding.lifecycleOwner = this
        dataBinding.setting = settingViewModel

        initData()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so coming back from the login screen updates the button.
        settingViewModel.isLogin().value = RouterServices.sLoginRouter.isLogin()
    }
}

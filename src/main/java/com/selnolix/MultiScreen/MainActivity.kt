/*
 * Hosts the main screen as a bottom bar of up to five tabs, one per plate in a stored JSON plate
 * list, each backed by a fragment built the first time its tab is selected. onCreate parses the
 * list, labels and wires the tabs, then calls switchTab(0, -1). switchTab reports how long the
 * previous tab was shown, resolves the new fragment through initFragment, restyles both tabs and
 * hides the old fragment while showing the new one. mFragments caches fragments by tab index and
 * the fragment manager tags them with that index as a string, so the two must agree. Lifecycle,
 * permission, intent and memory callbacks are forwarded to the three lazily created fragments, and
 * the back key needs a second press within about a second to leave for the home screen.
 */
package com.selnolix.MultiScreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.selnolix.MultiScreen.entity.PlateListResponse
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.newmodel.ui.LivePageFragment
import com.selnolix.multiscreen.newmodel.ui.MePageFragment
import com.selnolix.multiscreen.newmodel.ui.ShortVideoFragment
import com.selnolix.router.RouterServices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync

import unnamed.Analytics
import unnamed.VersionUtil
import com.bumptech.glide.Glide
import unnamed.KKDataManager
import unnamed.AppLogUtil
import unnamed.SelfUpdateManager

class MainActivity : BaseActivity() {
    private val tag = "MainActivity"
    /**
     * Set in onCreate before any tab work; its indexes line up with mTabViews, mTabIcons and
     * mFragments, and with no more than five plates every index stays inside those lists.
     */
    private lateinit var mPlateList: List<PlateListResponse.Plate>
    /**
     * Index of the tab now shown; every tab click passes it to switchTab as lastIndex.
     */
    private var mCurrentIndex = 0
    /**
     * Time in ms when the current tab was selected; its difference to now gives the seconds
     * reported for that tab.
     */
    private var lastSwitchTime: Long = 0
    /**
     * True only during the one-second window after a first back press; onResume clears it.
     */
    private var firstBackPressed = false
    private val networkReceiver = NetworkReceiver()

    private val intentFilter: IntentFilter by lazy {
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    }

    private val mTabViews: List<TextView> by lazy {
        listOf(
            findViewById(R.id.tab1),
            findViewById(R.id.tab2),
            findViewById(R.id.tab3),
            findViewById(R.id.tab4),
            findViewById(R.id.tab5)
        )
    }

    private val mTabIcons: List<ImageView> by lazy {
        listOf(
            findViewById(R.id.icon_tab1),
            findViewById(R.id.icon_tab2),
            findViewById(R.id.icon_tab3),
            findViewById(R.id.icon_tab4),
            findViewById(R.id.icon_tab5)
        )
    }

    /**
     * initFragment uses this instance for plate type 1, and the callback forwarding below uses it
     * too, so both reach the same object.
     */
    val mLiveFragment: LivePageFragment by lazy {
        LivePageFragment()
    }

    val mShortVideoFragment: ShortVideoFragment by lazy {
        ShortVideoFragment()
    }

    val mMeFragment: MePageFragment by lazy {
        MePageFragment()
    }

    /**
     * One slot per tab, null until initFragment fills it; it stays null when the plate type has no
     * matching case.
     */
    private val mFragments = arrayOfNulls<Fragment>(5)


    /**
     * Resolves a tab's fragment in three steps: reuse the cached slot, else take the fragment the
     * manager already holds under tag index.toString() (for example "2" for index 2), else build
     * one from the plate type. A new fragment is added to R.id.main_fragment only when the manager
     * has nothing under that tag, so it is never added twice and the tag lookup finds it later.
     */
    private fun initFragment(index: Int) {
        if (mFragments[index] == null) {
            mFragments[index] = supportFragmentManager.findFragmentByTag(index.toString())
        }

        if (mFragments[index] == null) {
            AppLogUtil.d("initFragment: mFragment[$index] = null")

            mFragments[index] = when (mPlateList[index].type) {
                1L -> mLiveFragment // 直播
                2L -> { // 应用
                    // jsonContent either holds the fields directly or wraps them under "desktop";
                    // both shapes end up as the same content object here.
                    var content = JSON.parseObject(mPlateList[index].jsonContent)
                    if (content.containsKey("desktop")) {
                        content = content.getJSONObject("desktop")
                    }
                    RouterServices.sToolBoxRouter.getToolBoxFragment(
                        content.getString("deskTopUrl"),
                        content.getString("deskTopId"),
                        content.getString("deskTopKey"),
                        "应用"
                    )
                }

                4L -> mMeFragment // 我的

                5L -> {  // 动态
                    var content = JSON.parseObject(mPlateList[index].jsonContent)

                    if (content.containsKey("desktop")) {
                        content = content.getJSONObject("desktop")
                    }

                    // deskTopType 1 selects the simple fragment; any other value, including a
                    // missing key, for which fastjson's getIntValue gives 0, selects the tab-list
                    // fragment.
                    if (content.getIntValue("deskTopType") == 1) {
                        RouterServices.sDynamicRouter.getSimpleFragment(
                            this,
                            content.getString("deskTopId"),
                            content.getString("deskTopKey"),
                            content.getString("deskTopUrl"),
                            mPlateList[index].name
                        )
                    } else {
                        RouterServices.sDynamicRouter.getTabListFragment(
                            this,
                            content.getString("deskTopId"),
                            content.getString("deskTopKey"),
                            content.getString("deskTopUrl"),
                            mPlateList[index].name
                        )
                    }
                }

                6L -> mShortVideoFragment // 短视频

                else -> {
                    // An unknown type leaves the slot null, so the tab shows no fragment and is
                    // resolved again on its next selection.
                    null
                }
            }

            AppLogUtil.d("initFragment: mFragment[$index] = ${mFragments[index]}, supportFragmentManager.findFragmentByTab($index) = ${
                supportFragmentManager.findFragmentByTag(
                    index.toString()
                )
            }")

            if (mFragments[index] != null && supportFragmentManager.findFragmentByTag(index.toString()) == null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_fragment, mFragments[index]!!, index.toString()).commit()
            }
        }
    }

    // 防止重复点击
    private fun View.setDebouncedClickListener(
        interval: Long = 500L,
        listener: (View) -> Unit
    ) {
        // The closure holds one lastClickTime per view, so each tab debounces on its own: with
        // interval 500, a click at 1300 ms after one accepted at 1000 ms is dropped.
        var lastClickTime = 0L
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTime >= interval) {
                    lastClickTime = currentTime
                    listener(v)
                }
            }
        })
    }

    /**
     * Writes the current version code only when it is higher than the stored one, which defaults
     * to 0, so the stored value never goes down.
     */
    private fun saveVersionCode() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val lastVersionCode: Int = preferences.getInt("versionCode", 0)
        val currentVersionCode: Int = VersionUtil.getVersionCode(this@MainActivity)
        if (lastVersionCode < currentVersionCode) {
            val edit = preferences.edit()
            edit.putInt("versionCode", currentVersionCode)
            edit.apply()
        }
    }

    /**
     * index must be a valid plate index; lastIndex -1 means no tab has been shown yet.
     */
    private fun switchTab(index: Int, lastIndex: Int) {
        if (index == lastIndex) {
            return
        }

        var lastIndexTemp = lastIndex
        if (lastIndex == -1) {
            lastSwitchTime = System.currentTimeMillis()
            // no tab was selected before, so the new tab also stands in for the old one
            lastIndexTemp = index
        } else {
            // The old tab is reported only if it stayed on screen at least one second; the integer
            // division truncates, so 2.9 s is sent as "2".
            if (System.currentTimeMillis() - lastSwitchTime >= 1000) {
                Analytics.functionActive(
                    this,
                    "板块曝光",
                    mPlateList[lastIndex].name,
                    ((System.currentTimeMillis() - lastSwitchTime) / 1000).toString()
                )
            }
            lastSwitchTime = System.currentTimeMillis()
        }

        mCurrentIndex = index

        // Must run before the transaction below, or mFragments[index] is still null and nothing is
        // shown.
        initFragment(index)

        // The current drawable serves as placeholder and error image, so the icon does not go
        // blank while loading or on failure.
        Glide.with(this).load(mPlateList[lastIndexTemp].icon)
            .placeholder(mTabIcons[lastIndexTemp].drawable)
            .error(mTabIcons[lastIndexTemp].drawable).into(mTabIcons[lastIndexTemp])
        mTabViews[lastIndexTemp].setTextColor(Color.parseColor("#B9bec0"))

        Glide.with(this).load(mPlateList[index].iconFocus).placeholder(mTabIcons[index].drawable)
            .error(mTabIcons[index].drawable).into(mTabIcons[index])
        // The new tab gets its focus icon and the selected text color, while the old tab above got
        // its normal icon and the deselected color.
        mTabViews[index].setTextColor(Color.parseColor("#529bf2"))

        Log.d(
            tag, "showFragment: old=${mFragments[lastIndexTemp]} new=${mFragments[index]}"
        )
        // Fragments are hidden and shown instead of replaced, so every added fragment keeps its
        // state between switches.
        val transaction = supportFragmentManager.beginTransaction()
        mFragments[lastIndexTemp]?.let { transaction.hide(it) }
        mFragments[index]?.let { transaction.show(it) }
        transaction.commit()
    }

    private fun openTvController() {
        RouterServices.tvControllerRouter.startActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // One tab per plate that StartActivity stored, in the order the server sent them.
        mPlateList = JSON.parseObject(KKDataManager.getInstance(this).plateList, PlateListResponse::class.java).data.plateList
        // Only the first mPlateList.size tabs get a label and a click handler; with 3 plates, tabs
        // 4 and 5 and their icons are set to GONE.
        mTabViews.forEachIndexed { index, tab ->
            if (index < mPlateList.size) {
                tab.text = mPlateList[index].name
                // mCurrentIndex is read when the click happens, not when the listener is created.
                tab.setDebouncedClickListener { switchTab(index, mCurrentIndex) }
            } else {
                tab.visibility = View.GONE
                mTabIcons[index].visibility = View.GONE
            }
        }
        // -1 tells switchTab that there is no previous tab to report or hide.
        switchTab(0, -1)

        SelfUpdateManager.getInstance(this, true).start()
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(networkReceiver, intentFilter)

        saveVersionCode()

        RouterServices.sToolBoxRouter.goInitLelink()
        RouterServices.sToolBoxRouter.initActionMap(this)

        doAsync {
        }

        Log.d("TEST", RouterServices.sLoginRouter.getUserId().toString())
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Reading these lazy properties creates the fragments if they do not exist yet, even when
        // no plate uses them.
        mShortVideoFragment.onUserLeaveHint()
        mMeFragment.onUserLeaveHint()
        mLiveFragment.onUserLeaveHint()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()

        AppLogUtil.d("jdoe onDestory = ${this::class.java.simpleName}")

        unregisterReceiver(networkReceiver)
        // Reports the tab still shown when the activity ends, under the same one-second rule as
        // switchTab.
        if (System.currentTimeMillis() - lastSwitchTime >= 1000) {
            Analytics.functionActive(
                this,
                "板块曝光",
                mPlateList[mCurrentIndex].name,
                ((System.currentTimeMillis() - lastSwitchTime) / 1000).toString()
            )
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        // super is deliberately not called, so no instance state is saved
    }

    override fun onPostResume() {
        super.onPostResume()
        // The isAdded checks limit onPostResume to fragments that initFragment has attached.
        if (mShortVideoFragment.isAdded) {
            mShortVideoFragment.onPostResume()
        }
        if (mMeFragment.isAdded) {
            mMeFragment.onPostResume()
        }
        if (mLiveFragment.isAdded) {
            mLiveFragment.onPostResume()
        }
    }

    override fun onResume() {
        super.onResume()
        firstBackPressed = false
    }

    /**
     * A first back press sets the flag, shows a toast and clears the flag after 1000 ms; a second
     * press inside that window starts the home screen intent, which sends the app to the
     * background without finishing this activity. Back always returns true, so the default
     * handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (firstBackPressed) {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    startActivity(intent)
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        firstBackPressed = true
                        withContext(Dispatchers.Main) {
                            Toast.makeText(this@MainActivity, "再按一次返回就离开易互动了哦", Toast.LENGTH_SHORT).show()
                        }
                        delay(1000)
                        firstBackPressed = false
                    }
                }
                true
            }

            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 需要授权的权限
        if (requestCode == 100) {
            // 未授权的提示
            val sb = StringBuilder()

            // An empty result array, as after a cancelled request, leaves sb empty, so only the
            // all-granted log line runs.
            if (grantResults.isNotEmpty()) {
                for (index in grantResults.indices) {
                    AppLogUtil.d("jdoe >> item ${permissions[index]}")
                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                        when (permissions[index]) {
                            Manifest.permission.ACCESS_FINE_LOCATION -> {}
                            Manifest.permission.READ_PHONE_STATE -> AppLogUtil.d("jdoe >> 电话状态授权成功")
                        }
                    } else {
                        // Each denied location, storage or audio permission adds one line of
                        // explanation; a denied phone-state permission adds nothing.
                        when (permissions[index]) {
                            Manifest.permission.ACCESS_FINE_LOCATION -> sb.append("位置权限：拒绝后会影响设备扫码连接。 \n")
                            Manifest.permission.READ_PHONE_STATE -> {}
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> sb.append("存储权限：拒绝后会影响百宝箱部分功能。 \n")
                            Manifest.permission.RECORD_AUDIO -> sb.append("录音权限：拒绝后会影响智控语音操作。 \n")
                        }
                    }
                }
            }

            // 提示未授权
            if (TextUtils.isEmpty(sb)) {
                AppLogUtil.d("jdoe >>  权限全部同意")
            } else {
                AppLogUtil.d("jdoe >> 拒绝权限 $sb")

                // The dialog can only be closed by its buttons, because the back key is consumed
                // and touches outside are ignored; the positive button opens this app's page in
                // system settings.
                val dialog = AlertDialog.Builder(this).apply {
                    setTitle("权限说明")
                    setMessage(sb)
                    setPositiveButton("去设置") { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.fromParts("package", packageName, null)
                        startActivity(intent)
                    }
                    setNegativeButton("取消") { _, _ ->
                        // ignore
                    }
                    setOnKeyListener { _, keyCode, _ ->
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // ignore
                            true
                        } else {
                            false
                        }
                    }
                }.create()
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
        }
        // Forwarded for every request code, not only 100, after any dialog has been shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mShortVideoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mMeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mLiveFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each intent reaches all three fragments, whichever tab is selected.
        mShortVideoFragment.onNewIntent(intent)
        mMeFragment.onNewIntent(intent)
        mLiveFragment.onNewIntent(intent)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Every trim level is passed unchanged to all three fragments.
        mShortVideoFragment.onTrimMemory(level)
        mMeFragment.onTrimMemory(level)
        mLiveFragment.onTrimMemory(level)
    }
}

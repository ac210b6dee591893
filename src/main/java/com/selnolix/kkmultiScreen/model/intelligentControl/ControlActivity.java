/*
 * Hosts the remote-control screen, showing one of four mode fragments (key, gesture, mouse,
 * number) in main_layout by adding, showing and hiding them in one fragment transaction. The
 * current mode lives in modeIndex (0 to 3). It is read from SharedPreferences at creation,
 * overridden by a 1-based "choose_mode" extra, and changed by the options menu or by a
 * ModeChangeEvent from ChangeMode. It is written back only in onDestroy. onPostResume applies the
 * mode, and the title shows the connected device's model. The activity listens on EventBus between
 * onCreate and onDestroy.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

import unnamed.AnalyticsHelper;
import unnamed.ConnInfoEvent;
import unnamed.Logger;
import unnamed.ModeChangeEvent;
import unnamed.RemoteCommandSender;
import unnamed.TvConnectionManager;

public class ControlActivity extends BaseActivity {

    /**
     * Mode numbers are 0-based here, while ChangeMode, its events and the "choose_mode" extra
     * count from 1, so values are shifted by one on each crossing.
     */
    public static final int MODE_KEY = 0;
    public static final int MODE_GESTURE = 1;
    public static final int MODE_MOUSE = 2;
    public static final int MODE_NUMBER = 3;
    public ActionBar actionBar = null;
    public TextView titleView;

    /**
     * Expected range 0 to 3; switchMode and the menu ignore other values, and the change-mode
     * button resets them to 0.
     */
    public int modeIndex = 0;

    /**
     * Each fragment is null until first shown, or is recovered by tag in initViews when the
     * fragment manager restored it.
     */
    public KeyBoardModeFragment keyBoardModeFragment;                          //各个模式的fragment
    public GestureHomeFragment gestureHomeFragment;
    public NumberModeFragment numberModeFragment;
    public NewGestureControlFragment newGestureControlFragment;

    /**
     * A fresh transaction is begun for every switch, because a transaction can be committed only
     * once.
     */
    public FragmentTransaction fragmentTransaction;
    public FragmentManager fragmentManager;

    public FrameLayout mainLayout;
    public int enterAnimRes;
    public int exitAnimRes;

    /**
     * Online with device info shows the model name; online without info leaves the title
     * unchanged; offline or no network manager shows the default device title.
     */
    private void refreshTitle() {
        if (MyApplication.networkManager != null
                && MyApplication.networkManager.getDevOnlineState()) {
            if (MyApplication.networkManager.getConnectDevInfo() != null) {
                titleView
                    .setText(MyApplication.networkManager.getConnectDevInfo().getModel());
            }
        } else {
            titleView.setText(R.string.device_title);
        }
    }

    /**
     * The "from" extra tells DeviceActivity it was opened from this screen, and the slide
     * animations replace the default transition.
     */
    private void openDeviceActivity() {
        Intent intent = new Intent();
        intent.setClass(this, DeviceActivity.class);
        intent.putExtra("from", "intelligentControl");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up_in_device, R.anim.slide_down_out);
    }

    // 保存当前的模式值
    private void saveModeIndex() {
        // commit() writes synchronously; the value is saved only from onDestroy.
        SharedPreferences pref = getSharedPreferences("hobit", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("modeNum", this.modeIndex);
        editor.commit();
    }

    // 进入智能遥控时从SP中读取之前存的modeIndex
    private int readModeIndex() {
        SharedPreferences pref = getSharedPreferences("hobit", MODE_PRIVATE);
        // Defaults to 0, so the first launch starts in key mode.
        int flag = pref.getInt("modeNum", 0);
        return flag;
    }

    /**
     * Fragments are looked up with the same tags switchMode uses when adding them, so restored
     * instances are reused instead of a second copy being added.
     */
    private void initViews(Bundle savedInstanceState) {
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);              //各个模式的fragment展示的view
        fragmentManager = getSupportFragmentManager();
        keyBoardModeFragment = (KeyBoardModeFragment) fragmentManager.findFragmentByTag("SmartControlFragment");
        newGestureControlFragment = (NewGestureControlFragment) fragmentManager.findFragmentByTag("NewGestureControlFragment");
        gestureHomeFragment = (GestureHomeFragment) fragmentManager.findFragmentByTag("GestureHomeFragment");
        numberModeFragment = (NumberModeFragment) fragmentManager.findFragmentByTag("NumberModeFragment");
        titleView = (TextView) findViewById(R.id.actionbar_title_con);          //智能遥控标题栏
        refreshTitle();

        findViewById(R.id.click_device).setOnClickListener(v -> {
            openDeviceActivity();
            overridePendingTransition(R.anim.slide_up_in_device, R.anim.slide_down_out);
        });

        findViewById(R.id.dev_back).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.con_change_mode).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(ControlActivity.this, ChangeMode.class);
            // Converts the 0-based index to ChangeMode's 1-based flag, e.g. index 3 (number mode)
            // is sent as 4; the screen opens only while a TV is connected, otherwise a connection
            // dialog is shown.
            if(modeIndex < 0 || modeIndex >3){
                modeIndex = 0;
            }
            intent.putExtra("mode_flag", modeIndex + 1);
            if (TvConnectionManager.getInstance().checkConnectedTv()) {
                this.startActivity(intent);
            } else {
                TvConnectionManager.getInstance().showCheckConneteTvDialog(this);
            }
        });

        // The saved value is read first and the extra then overrides it when non-zero: choose_mode
        // 3 gives modeIndex 2 (mouse), while an absent or 0 extra keeps the saved mode.
        modeIndex = readModeIndex();                                              //刚进入每次都读取一下SP里的保存数据

        Intent intent = getIntent();                                              //接收换模式主界面传来的模式值
        if (intent != null) {
            int mode = intent.getIntExtra("choose_mode", 0);
            if (mode != 0) {
                modeIndex = mode - 1;
            }
        }
    }

    /**
     * Adds the target fragment with its tag if it does not exist yet, otherwise refreshes the
     * gesture or mouse background. It shows the target, hides every other existing fragment, logs
     * the choice, commits, then asks the TV for its volume. It does not change modeIndex; callers
     * do that. An unknown mode begins a transaction that is never committed, so nothing changes on
     * screen.
     */
    private void switchMode(int mode){
        Log.i("wqm", "changeMode_NOW");
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (mode) {
            case MODE_KEY:                         //键盘模式
                if (keyBoardModeFragment == null) {
                    keyBoardModeFragment = KeyBoardModeFragment.newInstance();
                    fragmentTransaction.add(R.id.main_layout, keyBoardModeFragment, "SmartControlFragment");
                }
                fragmentTransaction.show(keyBoardModeFragment);
                if (gestureHomeFragment != null) {
                    fragmentTransaction.hide(gestureHomeFragment);
                }
                if(newGestureControlFragment != null) {
                    fragmentTransaction.hide(newGestureControlFragment);
                }
                if(numberModeFragment != null) {
                    fragmentTransaction.hide(numberModeFragment);
                }
                AnalyticsHelper.onEvent(this, "Remote_Change_Mode", "Mode_Type",getResources().getString(R.string.umeng_key_mode));
                fragmentTransaction.commit();
                RemoteCommandSender.sendGetRemoteVolume();
                break;
            case MODE_GESTURE:
                if (newGestureControlFragment == null) {
                    newGestureControlFragment = new NewGestureControlFragment();
                    fragmentTransaction.add(R.id.main_layout, newGestureControlFragment, "NewGestureControlFragment");
                } else {
                    newGestureControlFragment.setGestureBackground();
                }
                fragmentTransaction.show(newGestureControlFragment);
                if (keyBoardModeFragment != null) {
                    fragmentTransaction.hide(keyBoardModeFragment);
                }
                if (gestureHomeFragment != null) {
                    fragmentTransaction.hide(gestureHomeFragment);
                }
                if(numberModeFragment != null) {
                    fragmentTransaction.hide(numberModeFragment);
                }
                AnalyticsHelper.onEvent(this, "Remote_Change_Mode", "Mode_Type",getResources().getString(R.string.umeng_geuste_mode));
                fragmentTransaction.commit();
                RemoteCommandSender.sendGetRemoteVolume();
                break;
            case MODE_MOUSE:                        //鼠标模式
                if (gestureHomeFragment == null) {
                    gestureHomeFragment = new GestureHomeFragment();
                    fragmentTransaction.add(R.id.main_layout, gestureHomeFragment, "GestureHomeFragment");
                } else {
                    gestureHomeFragment.setMouseBackground();
                }
                fragmentTransaction.show(gestureHomeFragment);
                if (keyBoardModeFragment != null) {
                    fragmentTransaction.hide(keyBoardModeFragment);
                }
                if(newGestureControlFragment != null) {
                    fragmentTransaction.hide(newGestureControlFragment);
                }
                if(numberModeFragment != null) {
                    fragmentTransaction.hide(numberModeFragment);
                }
                AnalyticsHelper.onEvent(this, "Remote_Change_Mode", "Mode_Type",getResources().getString(R.string.umeng_mouse_mode));
                fragmentTransaction.commit();
                RemoteCommandSender.sendGetRemoteVolume();
                break;
            case MODE_NUMBER: //数字遥控模式
                if (numberModeFragment == null) {
                    numberModeFragment = new NumberModeFragment();
                    fragmentTransaction.add(R.id.main_layout, numberModeFragment, "NumberModeFragment");
                }
                fragmentTransaction.show(numberModeFragment);
                if (keyBoardModeFragment != null) {
                    fragmentTransaction.hide(keyBoardModeFragment);
                }
                if (gestureHomeFragment != null) {
                    fragmentTransaction.hide(gestureHomeFragment);
                }
                if(newGestureControlFragment != null) {
                    fragmentTransaction.hide(newGestureControlFragment);
                }
                AnalyticsHelper.onEvent(this, "Remote_Change_Mode", "Mode_Type",getResources().getString(R.string.umeng_number_mode));
                fragmentTransaction.commit();
                RemoteCommandSender.sendGetRemoteVolume();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }

    /**
     * Only records the 1-based mode as an index, e.g. event 2 gives modeIndex 1 (gesture); the
     * fragment switch happens in onPostResume once ChangeMode has closed and this screen resumes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeModeEvent(ModeChangeEvent msg) {
        Logger.i("ControlActivity.onChangeModeEvent");
        modeIndex = msg.getMode()-1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the theme's close animations before super.onCreate, in the same way as ChangeMode,
        // for use in finish().
        TypedArray a = getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,new int[] {android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.control_activity_layout);

        initViews(savedInstanceState);

        // Registered after initViews, so event handlers calling refreshTitle find titleView
        // already set.
        EventBus.getDefault().register(this);
    }

    /***
     * 切换控制模式菜单监听事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Invalidating the panel menu makes onPrepareOptionsMenu rebuild the icons from modeIndex
        // the next time the menu is shown.
        getWindow().invalidatePanelMenu(0);// 更新App菜单
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.key_mode:
                switchMode(MODE_KEY);
                // switchMode leaves modeIndex alone, so it is set here for the menu highlight and
                // the saved value.
                modeIndex = MODE_KEY;
                return true;

            case R.id.gesture_mode:
                switchMode(MODE_GESTURE);
                modeIndex = MODE_GESTURE;
                return true;
            case R.id.mouse_mode:
                switchMode(MODE_MOUSE);
                modeIndex = MODE_MOUSE;
                return true;
            case R.id.number_mode:
                switchMode(MODE_NUMBER);
                modeIndex = MODE_NUMBER;
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection may have changed while the screen was away, so the title is refreshed and
        // the volume requested again on every resume.
        refreshTitle();
        MobclickAgent.onResume(this);
        AnalyticsHelper.onEvent(this, "Remote_Enter_Counts", "into", getResources().getString(R.string.umeng_into));
        RemoteCommandSender.sendGetRemoteVolume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Saves the mode before teardown; this is the only place it is persisted.
        saveModeIndex();	//退出时再保存模式值用以记录
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Calls MenuBuilder's hidden setOptionalIconsVisible(true) by reflection so that overflow
        // items show the selection icons; this is done only for that exact class, and any failure
        // is ignored, which just leaves the icons hidden.
        if (menu != null) {
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every prepare, all four items are reset to
        // unselected, and then the item matching modeIndex is marked; an out-of-range index leaves
        // none marked.
        menu.clear();
        getMenuInflater().inflate(R.menu.control_menu, menu);

        menu.findItem(R.id.key_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.gesture_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.mouse_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.number_mode).setIcon(R.drawable.menu_unselected);

        switch (modeIndex) {
            case MODE_KEY:
                menu.findItem(R.id.key_mode).setIcon(R.drawable.album_selected1);
                break;
            case MODE_GESTURE:
                menu.findItem(R.id.gesture_mode).setIcon(R.drawable.album_selected1);
                break;
            case MODE_MOUSE:
                menu.findItem(R.id.mouse_mode).setIcon(R.drawable.album_selected1);
                break;
            case MODE_NUMBER:
                menu.findItem(R.id.number_mode).setIcon(R.drawable.album_selected1);
                break;
            default:
                break;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Fragment commits are made here, after the activity has fully resumed. Online with device
        // info applies the stored mode. Online without info switches nothing. Offline shows key
        // mode but leaves modeIndex, and so the saved mode, unchanged.
        if (MyApplication.networkManager != null
                && MyApplication.networkManager.getDevOnlineState()) {
            if (MyApplication.networkManager.getConnectDevInfo() != null) {
                titleView
                        .setText(MyApplication.networkManager.getConnectDevInfo().getModel());
                switchMode(modeIndex);
            }
        } else {
            switchMode(MODE_KEY);
        }
    }

    /*
     * 处理TV连接信息事件
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ConnInfoEvent msg) {
        // Non-empty connection info triggers a volume request; refreshTitle is guarded so that an
        // exception is logged rather than thrown back into the event bus.
        if (!msg.getmConnInfo().isEmpty()) {
            RemoteCommandSender.sendGetRemoteVolume();
        }
        try {
            refreshTitle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {

        // Resets the seek bars of three fragment classes through static calls before the activity
        // restarts.
        KeyBoardModeFragment.resetSeekBar();
        GestureHomeFragment.resetSeekBar();
        NewGestureControlFragment.resetSeekBar();
        super.onRestart();
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }
}

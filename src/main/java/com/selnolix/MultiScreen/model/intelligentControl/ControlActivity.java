/*
 * Hosts four remote-control fragments in a single frame, showing one and hiding the rest.
 * currentMode is 0-based and comes first from saved preferences, then from the 1-based
 * "choose_mode" extra, then from ModeChangeEvents posted by ChangeMode or from the options menu.
 * showMode applies it in onPostResume, and onDestroy saves it. Device presence is checked at
 * setup, on resume and on connection events: when offline, the activity finishes, and onPostResume
 * also opens DeviceActivity. Each mode switch logs an analytics event and asks the remote for its
 * volume.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

import unnamed.Analytics;
import unnamed.ConnectStateEvent;
import unnamed.Logger;
import unnamed.ModeChangeEvent;
import unnamed.RemoteCommander;

public class ControlActivity extends BaseActivity {

    /**
     * Modes are 0-based here, while ChangeMode uses 1 to 4, so every hand-off adds or subtracts
     * one.
     */
    public static final int MODE_KEY = 0;
    public static final int MODE_GESTURE = 1;
    public static final int MODE_MOUSE = 2;
    public static final int MODE_NUMBER = 3;

    //展示手势、鼠标、按键的layout
    public FrameLayout mainLayout;
    //fragment管理
    public FragmentManager fragmentManager;

    // 手势、按键、鼠标、数字模式
    public NewGestureControlFragment gestureControlFragment;
    /**
     * Fragments stay null until first shown, unless setupViews finds them again by tag after the
     * activity is recreated.
     */
    public KeyBoardModeFragment keyBoardFragment;
    public GestureHomeFragment gestureHomeFragment;
    public NumberModeFragment numberFragment;

    public FragmentTransaction transaction;

    public ActionBar actionBar = null;
    public int currentMode = MODE_KEY;

    public int enterAnimRes;
    public int exitAnimRes;

    public TextView titleText;

    /**
     * Existing fragments are fetched by the same tags that showMode adds them under, so a
     * recreated activity reuses them instead of stacking duplicates. The keyboard fragment uses
     * the tag "SmartControlFragment".
     */
    private void setupViews(Bundle savedInstanceState) {
        mainLayout = (FrameLayout) findViewById(R.id.main_layout);
        fragmentManager = getSupportFragmentManager();
        keyBoardFragment = (KeyBoardModeFragment) fragmentManager.findFragmentByTag("SmartControlFragment");
        gestureControlFragment = (NewGestureControlFragment) fragmentManager.findFragmentByTag("NewGestureControlFragment");
        gestureHomeFragment = (GestureHomeFragment) fragmentManager.findFragmentByTag("GestureHomeFragment");
        numberFragment = (NumberModeFragment) fragmentManager.findFragmentByTag("NumberModeFragment");
        titleText = (TextView) findViewById(R.id.actionbar_title_con);
        // This may already call finish when no device is online, but setup still runs to the end.
        checkDeviceOnline();
        findViewById(R.id.click_device).setOnClickListener(v -> {
            openDeviceActivity();
            overridePendingTransition(R.anim.slide_up_in_device, R.anim.slide_down_out);
        });
        findViewById(R.id.dev_back).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.con_change_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ControlActivity.this, ChangeMode.class);
                // An out-of-range mode falls back to key mode before being sent. The +1 converts
                // to ChangeMode's numbering, for example MODE_MOUSE 2 becomes 3.
                if (!(currentMode <= MODE_NUMBER && currentMode >= MODE_KEY)) {
                    currentMode = MODE_KEY;// default mode: key
                }
                intent.putExtra("mode_flag", currentMode + 1);
                startActivity(intent);
            }
        });

        // 从 save 那里知道上次模式
        currentMode = loadMode();

        // "choose_mode" is 1-based, and 0 counts as absent, so the saved mode survives. For
        // example, 4 selects MODE_NUMBER 3 and 1 selects key mode 0.
        Intent intent = getIntent();
        if (intent != null) {
            int chooseMode = intent.getIntExtra("choose_mode", MODE_KEY);
            if (chooseMode != MODE_KEY){
                currentMode = chooseMode - 1;
            }
        }
    }

    /**
     * 切换手势、按键和数字模式
     */
    private void showMode(int currentMode) {
        // Builds one transaction that adds the chosen fragment under its tag on first use, shows
        // it, hides whichever others exist, and commits. An unknown mode matches no case, so the
        // transaction is never committed and the screen does not change.
        Log.i("ControlActivity", "changeMode_NOW");
        transaction = fragmentManager.beginTransaction();
        switch (currentMode) {
            case MODE_KEY:
                if (this.keyBoardFragment == null) {
                    this.keyBoardFragment = KeyBoardModeFragment.newInstance();
                    transaction.add(R.id.main_layout, keyBoardFragment, "SmartControlFragment");
                }
                transaction.show(keyBoardFragment);
                if (this.gestureHomeFragment != null) {
                    transaction.hide(gestureHomeFragment);
                }
                if (this.gestureControlFragment != null) {
                    transaction.hide(gestureControlFragment);
                }
                if (this.numberFragment != null) {
                    transaction.hide(numberFragment);
                }
                Analytics.onEvent(ControlActivity.this, "Remote_Change_Mode", "Mode_Type", getResources().getString(R.string.umeng_key_mode));
                transaction.commit();// 提交
                RemoteCommander.sendGetRemoteVolume();
                break;
            case MODE_GESTURE:
                if (this.gestureControlFragment == null) {
                    this.gestureControlFragment = new NewGestureControlFragment();
                    transaction.add(R.id.main_layout, gestureControlFragment, "NewGestureControlFragment");
                } else {
                    // Only a fragment that already exists has its background refreshed; a newly
                    // added one is left as created.
                    gestureControlFragment.setGestureBackground();
                }
                transaction.show(gestureControlFragment);
                if (this.keyBoardFragment != null) {
                    transaction.hide(keyBoardFragment);
                }
                if (this.gestureHomeFragment != null) {
                    transaction.hide(gestureHomeFragment);
                }
                if (this.numberFragment != null) {
                    transaction.hide(numberFragment);
                }
                Analytics.onEvent(ControlActivity.this, "Remote_Change_Mode", "Mode_Type", getResources().getString(R.string.umeng_geuste_mode));
                transaction.commit();
                RemoteCommander.sendGetRemoteVolume();
                break;
            case MODE_MOUSE:
                if (this.gestureHomeFragment == null) {
                    this.gestureHomeFragment = new GestureHomeFragment();
                    transaction.add(R.id.main_layout, gestureHomeFragment, "GestureHomeFragment");
                } else {
                    gestureHomeFragment.setMouseBackground();
                }
                transaction.show(gestureHomeFragment);
                if (this.keyBoardFragment != null) {
                    transaction.hide(keyBoardFragment);
                }
                if (this.gestureControlFragment != null) {
                    transaction.hide(gestureControlFragment);
                }

                if (numberFragment != null) {
                    transaction.hide(numberFragment);
                }
                Analytics.onEvent(ControlActivity.this, "Remote_Change_Mode", "Mode_Type", getResources().getString(R.string.umeng_mouse_mode));
                transaction.commit();
                RemoteCommander.sendGetRemoteVolume();
                break;
            case MODE_NUMBER:
                if (this.numberFragment == null) {
                    this.numberFragment = new NumberModeFragment();
                    transaction.add(R.id.main_layout, numberFragment, "NumberModeFragment");
                }
                transaction.show(numberFragment);
                if (this.keyBoardFragment != null) {
                    transaction.hide(keyBoardFragment);
                }
                if (this.gestureHomeFragment != null) {
                    transaction.hide(gestureHomeFragment);
                }
                if (this.gestureControlFragment != null) {
                    transaction.hide(gestureControlFragment);
                }
                Analytics.onEvent(ControlActivity.this, "Remote_Change_Mode", "Mode_Type", getResources().getString(R.string.umeng_number_mode));
                transaction.commit();// 提交
                RemoteCommander.sendGetRemoteVolume();
                break;
        }
    }

    /**
     * When a device is online, the title shows the connected device's model, and stays unchanged
     * if no device info is available; otherwise the default title is set and the activity
     * finishes.
     */
    private void checkDeviceOnline() {
        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            if (MyApplication.networkManager.getConnectDevInfo() != null) {
                titleText.setText(MyApplication.networkManager.getConnectDevInfo().getModel());
            }
        } else {
            titleText.setText(R.string.device_title);
            finish();
        }
    }

    /**
     * The "from" extra tells DeviceActivity that it was opened from this screen.
     */
    private void openDeviceActivity() {
        Intent turnToDevIntent = new Intent();
        turnToDevIntent.setClass(ControlActivity.this, DeviceActivity.class);
        turnToDevIntent.putExtra("from", "intelligentControl");
        startActivity(turnToDevIntent);
        overridePendingTransition(R.anim.slide_up_in_device, R.anim.slide_down_out);
    }

    /**
     * Stores currentMode under "modeNum" in the private "hobit" preferences. commit writes
     * synchronously, so the value is stored before onDestroy continues.
     */
    private void saveMode() {
        SharedPreferences.Editor editor = getSharedPreferences("hobit", MODE_PRIVATE).edit();
        editor.putInt("modeNum", currentMode);
        editor.commit();
    }

    /**
     * Returns key mode when nothing was saved. There is no range check here; the change-mode click
     * handler resets out-of-range values later.
     */
    private int loadMode() {
        SharedPreferences preferences = getSharedPreferences("hobit", MODE_PRIVATE);
        int modeNum = preferences.getInt("modeNum", MODE_KEY);
        return modeNum;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }

    /**
     * Only records the 1-based mode minus one and does not switch fragments. The switch happens in
     * onPostResume once ChangeMode closes and this activity resumes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangeModeEvent(ModeChangeEvent event) {
        Logger.i("ControlActivity.onChangeModeEvent");
        currentMode = event.getMode() - 1;
    }

    /**
     * Resolves the theme's close animations for finish in the same way as ChangeMode, then
     * registers on the EventBus after setup; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ==============================退出动画
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();
        a = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = a.getResourceId(0, 0);
        exitAnimRes = a.getResourceId(1, 0);
        a.recycle();
        //===============================退出动画
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.control_activity_layout);
        setupViews(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The mode is saved before teardown so the next launch restores it through loadMode.
        saveMode();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ConnectStateEvent event) {
        // A non-empty connection info triggers a volume request; errors from the online check are
        // only printed, so a failing check cannot crash event delivery.
        if (!event.getmConnInfo().isEmpty()) {
            RemoteCommander.sendGetRemoteVolume();
        }
        try {
            checkDeviceOnline();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Invalidating the panel makes onPrepareOptionsMenu rebuild the icons so the selection
        // mark follows the new mode.
        getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        switch (item.getItemId()) {
            case R.id.key_mode:
                showMode(MODE_KEY);
                currentMode = MODE_KEY;
                return true;
            case R.id.gesture_mode:
                showMode(MODE_GESTURE);
                currentMode = MODE_GESTURE;
                return true;
            case R.id.mouse_mode:
                showMode(MODE_MOUSE);
                currentMode = MODE_MOUSE;
                return true;
            case R.id.number_mode:
                showMode(MODE_NUMBER);
                currentMode = MODE_NUMBER;
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Online with device info: set the title and show currentMode. Online without info:
        // nothing changes. Offline: close this screen and open DeviceActivity.
        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            if (MyApplication.networkManager.getConnectDevInfo() != null) {
                titleText.setText(MyApplication.networkManager.getConnectDevInfo().getModel());
                showMode(currentMode);
            }
        } else {
            finish();
            openDeviceActivity();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and re-inflated on every preparation, so the icons always reflect
        // the current currentMode.
        menu.clear();//reload new menu
        getMenuInflater().inflate(R.menu.control_menu, menu);
        menu.findItem(R.id.key_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.gesture_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.mouse_mode).setIcon(R.drawable.menu_unselected);
        menu.findItem(R.id.number_mode).setIcon(R.drawable.menu_unselected);
        switch (currentMode) {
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
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        Method method;
        if (menu != null) {
            // Reflection switches on icons in the overflow menu, but only for the exact
            // MenuBuilder class. Any exception is swallowed, in which case icons simply stay
            // hidden.
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public void onRestart() {
        // The three fragment classes reset their seek bars through static calls before the restart
        // continues.
        KeyBoardModeFragment.resetSeekBar();
        GestureHomeFragment.resetSeekBar();
        NewGestureControlFragment.resetSeekBar();
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the device, records analytics and requests the remote volume
        // again.
        checkDeviceOnline();
        MobclickAgent.onResume(this);
        Analytics.onEvent(this, "Remote_Enter_Counts", "into", getResources().getString(R.string.umeng_into));

        RemoteCommander.sendGetRemoteVolume();
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }
}

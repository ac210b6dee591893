package com.selnolix.MultiScreen.model.intelligentControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.toolbox.ToolboxTv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.TvStandIn;
import unnamed.RemoteDeviceManager;

/** The other version's remote control (model/intelligentControl): its pages send keys to the linked TV. */
@RunWith(RobolectricTestRunner.class)
public class ModelRemoteControlTest {
    private ToolboxTv tv;

    private void link() throws Exception {
        tv = new ToolboxTv().connect();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.instance = null;
        MyApplication.networkManager = null;
        if (tv != null) {
            tv.close();
        }
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private long keysSent() {
        return tv.tv.received().stream().filter(r -> r.type == 0x1003).count();
    }

    private short lastKey() throws InterruptedException {
        TvStandIn.Received key = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            key = tv.tv.received().stream().filter(r -> r.type == 0x1003).reduce((a, b) -> b).orElse(null);
            if (key != null) {
                break;
            }
            Thread.sleep(10);
        }
        assertNotNull("the TV got no key", key);
        return (short) (((key.body[0] & 0xff) << 8) | (key.body[1] & 0xff));
    }

    @Test
    public void theKeyPageSendsHomeToTheTv() throws Exception {
        link();
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.home).performClick();
        assertEquals(KeyBoardModeFragment.KEY_HOME, lastKey());
    }

    @Test
    public void withoutScreenSleepOnTheTvThePowerKeyWaitsForConfirmation() throws Exception {
        link();
        MyApplication kk = new MyApplication();
        kk.businessCode = new BusinessCode();
        // the TV reported none of the businesses, screen sleep among them
        kk.businessCode.setOldBusinessFlag(new boolean[18]);
        MyApplication.instance = kk;
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long before = keysSent();

        screen.findViewById(R.id.power_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        Thread.sleep(200);
        assertEquals(before, keysSent());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (keysSent() == before && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(KeyBoardModeFragment.KEY_SLEEP, lastKey());
    }

    @Test
    public void theModePickerSwitchesToTheNumberPage() throws Exception {
        link();
        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup();
        control.get().findViewById(R.id.con_change_mode).performClick();
        Intent next = shadowOf(control.get()).getNextStartedActivity();
        assertEquals(ChangeMode.class.getName(), next.getComponent().getClassName());
        control.pause();

        ChangeMode picker = Robolectric.buildActivity(ChangeMode.class, next).setup().get();
        picker.findViewById(R.id.change_mode_4).performClick();
        assertTrue(picker.isFinishing());

        control.resume().postResume();
        shadowOf(Looper.getMainLooper()).idle();
        // the number pad's fifth key is 5
        control.get().findViewById(4).performClick();
        assertEquals(NumberModeFragment.KEY_DIGIT_5, lastKey());
    }

    /** On the number page the source key goes out once per tap, and the previous button sends its step back. */
    @Test
    public void theNumberPageSendsSourceOnceAndPreviousToTheTv() throws Exception {
        link();
        RuntimeEnvironment.getApplication().getSharedPreferences("hobit", 0).edit()
                .putInt("modeNum", ControlActivity.MODE_NUMBER).commit();
        ControlActivity screen = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long before = keysSent();

        screen.findViewById(R.id.btn4).performClick();
        screen.findViewById(R.id.go_pre).performClick();
        // previous goes out as the step-back command, 401
        long end = System.currentTimeMillis() + 10000;
        while (lastKey() != 401 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertArrayEquals(new Object[] {(short) NumberModeFragment.KEY_SOURCE, (short) 401}, tv.tv.received().stream()
                .filter(r -> r.type == 0x1003).skip(before)
                .map(r -> (short) (((r.body[0] & 0xff) << 8) | (r.body[1] & 0xff))).toArray());
    }

    /** Rebuilt from its saved state, the remote shows the page the fragment manager restored, not a second copy. */
    @Test
    public void theRebuiltRemoteKeepsOneKeyPage() throws Exception {
        link();
        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup();
        control.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, control.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof KeyBoardModeFragment).count());
    }

    @Test
    public void theDeviceListFindsTheTvAndATapLinksIt() throws Exception {
        tv = new ToolboxTv();
        MyApplication.networkManager = RemoteDeviceManager.getInstance();
        // the phone is on Wi-Fi
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DeviceActivity screen = Robolectric.buildActivity(DeviceActivity.class, intent(DeviceActivity.class)).setup().get();

        ListView list = screen.findViewById(R.id.dev_list);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutATvTheRemoteClosesAndTheFloatingButtonOpensTheDeviceList() {
        MyApplication.networkManager = RemoteDeviceManager.init(RuntimeEnvironment.getApplication());
        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class, intent(ControlActivity.class)).setup();
        assertTrue(control.get().isFinishing());
        assertEquals(DeviceActivity.class.getName(), shadowOf(control.get()).getNextStartedActivity().getComponent().getClassName());

        // the floating remote button that the model's screens carry
        FloatButton button = new FloatButton(control.get());
        button.performClick();
        assertEquals(DeviceActivity.class.getName(), shadowOf(control.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.selnolix.MultiScreen.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;
import com.selnolix.main_server.MainService;
import com.selnolix.mysocket.MultiService;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.TvStandIn;
import unnamed.RemoteDeviceManager;
import unnamed.ServiceLocator;

/** The QR entry of the device list: the camera reads a TV's connect code and the connector gets the TV. */
@RunWith(RobolectricTestRunner.class)
public class QrConnectTest {
    private ActivityController<QRcodeScannerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MyApplication.mainService = null;
        MyApplication.instance = null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A preview frame (YUV, luminance first) that shows the code in black on white. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    frame[y * width + x + (width - side) / 2] = 0;
                }
            }
        }
        return frame;
    }

    /** Opens the scanner on its surface and shows the camera a frame with the code. */
    private QRcodeScannerActivity scan(String text) throws Exception {
        MyApplication.instance = new MyApplication();
        MyApplication.mainService = Robolectric.buildService(MainService.class).create().get();
        controller = Robolectric.buildActivity(QRcodeScannerActivity.class).setup();
        QRcodeScannerActivity activity = controller.get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.scanner_preview_view)).getHolder());
        idleUntil(() -> activity.getHandler() != null);
        Camera camera = CameraManager.get().camera;
        assertNotNull(camera);

        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
        return activity;
    }

    @Test
    public void aScannedConnectCodeHandsTheTvToTheConnector() throws Exception {
        QRcodeScannerActivity activity = scan("WIFI:S:HomeNet;T:WPA;P:secret;I:127.0.0.1;N:StandInTV;E:wifi;;");
        MainService.DeviceConnector connector = MyApplication.mainService.getConnector();
        idleUntil(() -> connector.deviceIp != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals("127.0.0.1", connector.deviceIp);
        assertEquals("StandInTV", connector.deviceModel);
        assertEquals("HomeNet", connector.ssid);
        // no phone's ping or Wi-Fi here: the connector reports the failure and the scanner offers the settings
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.connect_fail), shadowOf(failed).getTitle().toString());
    }

    @Test
    public void onTheCodesWifiTheScanConnectsTheTvAndTheScannerCloses() throws Exception {
        // the TV of the code: on this machine, at the connect port the code implies
        TvStandIn tv = new TvStandIn(0, 8001).start().pointAppHere();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("connIP", 0).edit().putBoolean("auto_connect_set", false).commit();
        MultiService link = Robolectric.buildService(MultiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MultiService.class), link.onBind(null));
        ServiceLocator.get().attachBaseContext(app);
        RemoteDeviceManager.instance = null;
        RemoteDeviceManager.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // the phone is on the code's Wi-Fi
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        try {
            QRcodeScannerActivity activity = scan("WIFI:S:HomeNet;T:WPA;P:secret;I:127.0.0.1;N:StandInTV;E:wifi;;");
            idleUntil(activity::isFinishing);

            assertTrue(RemoteDeviceManager.getInstance().getDevOnlineState());
            assertEquals("127.0.0.1", RemoteDeviceManager.getInstance().getConnectDevInfo().getIp());
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.connected_to_device, "StandInTV"), ShadowToast.getTextOfLatestToast());
        } finally {
            RemoteDeviceManager.getInstance().closeDevConnect();
            RemoteDeviceManager.instance = null;
            link.m_serviceHandler.removeCallbacks(link.reconnectRunnable);
            link.m_ServiceLooper.quit();
            link.StopHttpd();
            tv.stop();
        }
    }

    @Test
    public void aCodeThatNamesNoTvShowsItsTextAndConnectsNothing() throws Exception {
        scan("WIFI:S:HomeNet;T:WPA;P:secret;;");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(shown);
        assertTrue(shadowOf(shown).getMessage().toString().startsWith("HomeNet\nWPA\nsecret"));
        assertNull(MyApplication.mainService.getConnector().deviceIp);
    }
}

package com.selnolix.MultiScreen.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnolix.MultiScreen.MyApplication;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A phone app installed or removed reaches the recommend page's handler as the page's add/remove code. */
@RunWith(RobolectricTestRunner.class)
public class InstallOrUnInstallReceiverTest {

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    @Test
    public void addedAndRemovedPackagesReachTheRecommendHandler() {
        List<String> got = new ArrayList<>();
        MyApplication.instance = new MyApplication();
        MyApplication.instance.mRecommendFragmentHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what + ":" + msg.obj);
            }
        };
        InstallOrUnInstallReceiver receiver = new InstallOrUnInstallReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        receiver.onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.radio")));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("3:com.example.chess", "4:com.example.radio"), got);
    }
}

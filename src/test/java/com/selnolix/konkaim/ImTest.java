package com.selnolix.konkaim;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;
import unnamed.ServiceLocator;
import stubs.backend.WangyiUserEndpoints;

/** Shared set-up of the IM tests: the backend and IM stand-ins, the module start, a signed-in user. */
public final class ImTest {
    private static BackendServer backend;

    private ImTest() {
    }

    /**
     * Clears both servers and starts the module Applications as MainApplication does (through
     * ServiceLocator), with the user's consent given, so the IM module sets itself up.
     */
    public static void startIm() throws Exception {
        NimServer.reset();
        // A new app process starts with no call going on.
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
        WangyiUserEndpoints.users.clear();
        WangyiUserEndpoints.smsCodes.clear();
        backend = BackendServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgreeProtocol", true).commit();
        ServiceLocator.get().attachBaseContext(app);
        ServiceLocator.get().onCreate();
    }

    /** Stops the backend stand-in that startIm started. */
    public static void stopIm() {
        backend.stop();
    }

    /** Points the IM module at a port where no server listens, as when the backend is unreachable. */
    public static void backendUnreachable() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("backend.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Signs mobile in through the IM module's entry, as the app's router opens it; returns the home intent. */
    public static Intent signIn(String mobile) {
        return signInFrom(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("mobile", mobile).putExtra("kkimHasLogin", false));
    }

    /** Runs the IM module's splash from its intent; returns the intent of the page it opens. */
    public static Intent signInFrom(Intent splashIntent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return home[0];
    }

    /** The data binding of an activity's content view. */
    public static <T extends ViewDataBinding> T binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The data binding of the view of the activity's fragment of that class. */
    public static <T extends ViewDataBinding> T binding(FragmentActivity activity, Class<?> fragment) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()).requireView());
    }

    /** Another user of the app, on another phone: registered with the backend and logged in. */
    public static Device peer(String mobile) {
        String[] user = WangyiUserEndpoints.createUser(mobile, null);
        Device device = new Device();
        device.getService(AuthService.class).login(new LoginInfo(user[0], user[1]));
        shadowOf(Looper.getMainLooper()).idle();
        return device;
    }
}

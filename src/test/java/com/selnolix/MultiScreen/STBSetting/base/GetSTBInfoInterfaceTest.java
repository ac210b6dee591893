package com.selnolix.MultiScreen.STBSetting.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/** The set-top-box settings' location lookups: province, city, operator and box from the guide service. */
@RunWith(RobolectricTestRunner.class)
public class GetSTBInfoInterfaceTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("backend.url");
    }

    /** Runs the main looper until the listener has been handed a map. */
    private static Map<Integer, String> await(AtomicReference<Map<Integer, String>> got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(got.get());
        return got.get();
    }

    @Test
    public void walksFromProvinceToTheOperatorsBoxes() throws Exception {
        GetSTBInfoInterface info = new GetSTBInfoInterface();
        AtomicReference<Map<Integer, String>> provinces = new AtomicReference<>();
        AtomicReference<Map<Integer, String>> cities = new AtomicReference<>();
        AtomicReference<Map<Integer, String>> boxes = new AtomicReference<>();
        info.setOnGetProvinceListener(provinces::set);
        info.setOnGetCityListener(cities::set);
        info.setOnGetBoxListener(boxes::set);

        info.getProvince();
        // the nationwide entry is dropped from the provinces
        assertEquals(Map.of(11, "Guangdong", 12, "Sichuan"), await(provinces));
        info.getCity(11);
        assertEquals(Map.of(1101, "Shenzhen", 1102, "Guangzhou"), await(cities));
        info.getBox(501);
        assertEquals(Map.of(9001, "HD box S1", 9002, "HD box S2"), await(boxes));
    }

    @Test
    public void aFailedOrEmptyReplyGivesAnEmptyMap() throws Exception {
        GetSTBInfoInterface info = new GetSTBInfoInterface();
        AtomicReference<Map<Integer, String>> operators = new AtomicReference<>();
        info.setOnGetOperatorListener(operators::set);
        info.getOperator(4242);
        assertEquals(Map.of(), await(operators));

        server.stop();
        operators.set(null);
        info.getOperator(1101);
        assertEquals(Map.of(), await(operators));
    }

    @Test
    public void aSecondRequestWhileOneRunsIsDropped() {
        GetSTBInfoInterface info = new GetSTBInfoInterface();
        info.mGetBoxInfoThread = new GetBoxInfoThread("http://unused", null) {
            @Override
            public boolean getIsRunning() {
                return true;
            }
        };
        assertFalse(info.getBox(501));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent.SimpleTabComponentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The rules the Dynamic tab's pages rest on: a tab's components local first, then from the host, and when a tab changed. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    private BackendServer backend;
    private DataManager data;
    private String host;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        data = DataManager.getInstance(app);
        host = backend.url() + "/desktop/";
    }

    @After
    public void tearDown() {
        backend.stop();
        data.clean();
    }

    /** A tab page once loaded, with its posters and template, comes from the device when the host is gone. */
    @Test
    public void aLoadedTabComesFromTheDevice() throws Exception {
        Answer<List<SimpleTabComponentEntity>> first = tabData("501");
        assertEquals(List.of("热播推荐", "精彩专题"), names(first.data));
        assertEquals(3, data.getTemplateByType(data.getTemplateTypeByInfo("1", "0")).getPosterSiteList().size());

        backend.stop();
        Answer<List<SimpleTabComponentEntity>> again = tabData("501");

        assertEquals("1", again.code);
        assertEquals(List.of("热播推荐", "精彩专题"), names(again.data));
        assertEquals("星河少年", again.data.get(0).getPosterContentList().get(1).getFirstTitle());
    }

    /** A tab with no components fails with "10000"; no tab id fails at once with "10002". */
    @Test
    public void aTabWithoutComponentsFails() throws Exception {
        assertEquals("10000", tabData("999").error);
        assertEquals("10002", tabData("").error);
    }

    /** A tab changed only when the host's fresh date is newer than the one kept; its kept page goes then. */
    @Test
    public void aTabChangesOnceForEachFreshDate() throws Exception {
        tabData("501");

        assertEquals(Boolean.TRUE, refresh(501).data);
        assertEquals(Boolean.FALSE, refresh(501).data);
        backend.stop();
        assertTrue(tabData("501").error != null);
    }

    /** A component whose posters fail leaves the components after it with their posters. */
    @Test
    public void aFailedComponentLeavesTheNextOnesPosters() throws Exception {
        backend.on("/desktop/json/component", query -> {
            if ("601".equals(query.get("componentId"))) throw new IllegalStateException("down");
            return "[{\"firstTitle\":\"夏日专题\"}]";
        });

        Answer<List<SimpleTabComponentEntity>> page = tabData("501");

        assertEquals("夏日专题", page.data.get(1).getPosterContentList().get(0).getFirstTitle());
    }

    private Answer<List<SimpleTabComponentEntity>> tabData(String tabId) throws InterruptedException {
        Answer<List<SimpleTabComponentEntity>> answer = new Answer<>();
        data.getTabData(host, tabId, null, null, answer);
        return answer.await();
    }

    private Answer<Boolean> refresh(long tabId) throws InterruptedException {
        Answer<Boolean> answer = new Answer<>();
        data.isTabRefresh(host, tabId, answer);
        return answer.await();
    }

    private static List<String> names(List<SimpleTabComponentEntity> components) {
        List<String> names = new ArrayList<>();
        for (SimpleTabComponentEntity component : components) {
            names.add(component.getComponentName());
        }
        return names;
    }

    private static final class Answer<T> implements TabApiCallback<T> {
        private final CountDownLatch done = new CountDownLatch(1);
        T data;
        String code;
        String error;

        @Override
        public void onSuccess(T data, String msg) {
            this.data = data;
            this.code = msg;
            done.countDown();
        }

        @Override
        public void onFailure(String msg) {
            error = msg;
            done.countDown();
        }

        Answer<T> await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }
}

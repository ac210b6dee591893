package com.selnolix.multiscreen.app_manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.selnolix.router.RouterServices;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The app manager's paged list of a category's apps, opened as a template's "more" link opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppMoreActivityTest {
    private BackendServer server;
    private final List<String> pagesAsked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // a category of 60 apps, each shaped as the store stand-in shapes its apps, served in pages
        String one;
        try (java.io.InputStream in = new java.net.URL(server.url() + "/appstore/app/category?categoryId=111").openStream()) {
            one = JSONObject.parseObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("appBriefInfoList").getString(0);
        }
        server.on("/appstore/app/category", q -> {
            int size = Integer.parseInt(q.get("pageSize"));
            int page = Integer.parseInt(q.get("pageNumber"));
            pagesAsked.add(q.get("categoryId") + "/" + page);
            JSONArray apps = new JSONArray();
            for (int id = (page - 1) * size + 1; id <= Math.min(60, page * size); id++) {
                JSONObject app = JSONObject.parseObject(one);
                app.put("appId", id);
                app.put("appName", "应用" + id);
                apps.add(app);
            }
            JSONObject response = JSONObject.parseObject("{\"code\":0,\"msg\":\"success\",\"data\":{\"total\":60}}");
            response.getJSONObject("data").put("appBriefInfoList", apps);
            return response.toJSONString();
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void until(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsACategorysAppsAndLoadsTheNextPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterServices.Companion.getSAppRouter().startAppMoreActivity(app, "app_class_component", 9);
        Intent opened = shadowOf(app).getNextStartedActivity();
        ActivityController<AppMoreActivity> controller = Robolectric.buildActivity(AppMoreActivity.class, opened).setup();
        AppMoreActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.app_more_recyclerview);

        until(list, 50);
        assertEquals(50, list.getAdapter().getItemCount());

        // the user's pull-up at the list's end reaches the refresh layout's load-more listener; the tree
        // gives the layout no footer to animate, so the test hands the pull over itself
        SmartRefreshLayout refresh = screen.findViewById(R.id.app_more_refresh_layout);
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(refresh)).onLoadMore(refresh);
        until(list, 60);

        assertEquals("[9/1, 9/2]", pagesAsked.toString());
        assertEquals(60, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}

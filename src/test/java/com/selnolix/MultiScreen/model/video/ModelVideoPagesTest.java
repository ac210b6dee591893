package com.selnolix.MultiScreen.model.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.base.StartActivity;
import com.selnolix.MultiScreen.data.entity.app.CategoryInfoParce;
import com.selnolix.kkmultiScreen.model.app.APPClassifyActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import unnamed.CategoryInfo;
import unnamed.ConfigManager;
import unnamed.OnlineParameterManager;

/** The other version's list pages: the all-net video sites (the online parameters name them) and the app categories. */
@RunWith(RobolectricTestRunner.class)
public class ModelVideoPagesTest {

    private static List<String> texts(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    @Test
    public void theAllNetVideoPageListsTheOpenSitesAndATapOpensOne() {
        AllNetVideoActivity screen = Robolectric.buildActivity(AllNetVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllNetVideoActivity.class)).setup().get();
        GridView grid = screen.findViewById(R.id.pager_grid);
        // without an online setting every site shows but the fourth (战旗)
        assertEquals(List.of("百度云", "网易公开课", "斗鱼", "虎牙", "熊猫", "音悦台"), texts(grid));

        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.douyu.com/", web.getStringExtra("loading_url"));
        assertEquals("斗鱼", web.getStringExtra("title"));
    }

    @Test
    public void theAllNetVideoPageShowsTheSitesTheOnlineParametersOpen() throws Exception {
        BackendServer backend = BackendServer.start();
        try {
            OnlineParameterManager.getInstance().getOnlineParameter(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 500 && ConfigManager.getInstance().getmHostLiveItems() == null; i++) {
                Thread.sleep(20);
            }
        } finally {
            backend.stop();
        }
        AllNetVideoActivity screen = Robolectric.buildActivity(AllNetVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllNetVideoActivity.class)).setup().get();
        assertEquals(List.of("百度云", "网易公开课", "斗鱼", "虎牙", "音悦台"), texts(screen.findViewById(R.id.pager_grid)));
    }

    @Test
    public void theAppCategoryPageListsTheCategoriesItIsGiven() {
        ArrayList<CategoryInfoParce> categories = new ArrayList<>();
        for (String name : new String[] {"游戏", "教育"}) {
            CategoryInfo category = new CategoryInfo();
            category.setCategoryId(name);
            category.setCategoryName(name);
            categories.add(new CategoryInfoParce(category));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APPClassifyActivity.class);
        intent.putParcelableArrayListExtra("categoryList", categories);
        APPClassifyActivity screen = Robolectric.buildActivity(APPClassifyActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.classify_list);
        assertEquals(List.of("应用分类", "游戏", "教育"), texts(list));
    }
}

package com.selnolix.MultiScreen.commonTools.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnolix.MultiScreen.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common tools' list adapters, as the white list, clean and accelerate screens fill them. */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsAdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A white-list row bound again to an item it showed before asks for that item's icon, not keeping another's. */
    @Test
    public void aRecycledWhiteListRowAsksForItsOwnItemsIcon() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        WhiteAppListData first = new WhiteAppListData("a", "x-none://a.png", "pkg.a");
        WhiteAppListData second = new WhiteAppListData("b", "x-none://b.png", "pkg.b");
        WhiteAppListAdapter adapter = new WhiteAppListAdapter(app, List.of(first, second));
        ViewGroup parent = new FrameLayout(app);
        View row = adapter.getView(1, null, parent);
        adapter.getView(0, row, parent);
        adapter.getView(1, row, parent);
        ImageView icon = row.findViewById(R.id.tool_white_list_app_image);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(icon).startsWith("x-none://b.png"));
    }

    /** A group added to an adapter made from a context alone starts with no children and takes them. */
    @Test
    public void aGroupAddedToAnEmptyAdapterTakesChildren() {
        MyBaseExpandableListAdapter<String, String> adapter = new MyBaseExpandableListAdapter<String, String>(app) {
            @Override
            protected View bindGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
                return new View(app);
            }

            @Override
            protected View bindChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
                return new View(app);
            }
        };
        adapter.addGroup("g");
        assertEquals(0, adapter.getChildrenCount(0));
        adapter.addChild(0, "c");
        assertEquals("c", adapter.getChild(0, 0));
    }
}

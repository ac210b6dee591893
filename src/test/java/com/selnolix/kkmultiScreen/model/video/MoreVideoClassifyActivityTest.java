package com.selnolix.kkmultiScreen.model.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.data.entity.video.VideoClassifyEntity;
import com.selnolix.kkmultiScreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's video classifications: area, genre, variety and kids categories, each with its list's address. */
@RunWith(RobolectricTestRunner.class)
public class MoreVideoClassifyActivityTest {

    @Test
    public void theCategoriesShowWithTheirListAddresses() {
        MoreVideoClassifyActivity screen = Robolectric.buildActivity(MoreVideoClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreVideoClassifyActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.classify_list);
        ListAdapter rows = list.getAdapter();
        // four group titles and 9 + 16 + 12 + 12 categories
        assertEquals(53, rows.getCount());

        VideoClassifyEntity korea = null;
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof VideoClassifyEntity && "韩国".equals(((VideoClassifyEntity) rows.getItem(i)).getName())) {
                korea = (VideoClassifyEntity) rows.getItem(i);
                assertEquals("韩国", ((TextView) rows.getView(i, null, list)).getText().toString());
            }
        }
        assertEquals(R.drawable.mes_korea, korea.getId());
        assertTrue(korea.getUrl(), korea.getUrl().endsWith("/video/classify2?type=2&field=area&value=%E9%9F%A9%E5%9B%BD&cid=21&page=1"));
    }

    @Test
    public void aGroupTitleScrolledIntoARecycledRowShowsNoCategoryIcon() {
        MoreVideoClassifyActivity screen = Robolectric.buildActivity(MoreVideoClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreVideoClassifyActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.classify_list);
        int title = 1;
        while (!(list.getAdapter().getItem(title) instanceof String)) {
            title++;
        }
        // scrolled as a swipe does, so the title's row is one that showed a category
        while (list.getLastVisiblePosition() < title) {
            list.scrollListBy(10);
        }
        TextView row = (TextView) list.getChildAt(title - list.getFirstVisiblePosition());
        assertEquals(list.getAdapter().getItem(title), row.getText().toString());
        assertNull(row.getCompoundDrawables()[0]);
    }
}

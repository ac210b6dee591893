package com.selnolix.MultiScreen.onlineVideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online videos' hot people strip: each person's name, and a tap moves the highlight to that person. */
@RunWith(RobolectricTestRunner.class)
public class HotPersonRecyclerAdapterTest {
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
    }

    private static UserInfo person(String id, String name) {
        UserInfo user = new UserInfo();
        user.setUserid(id);
        user.setUserName(name);
        return user;
    }

    @Test
    public void aTapMovesTheHighlightToThePerson() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserInfo> persons = new ArrayList<>();
        persons.add(person("u7", "Ann"));
        persons.add(person("u8", "Bob"));
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(new HotPersonRecyclerAdapter(persons, activity));
        activity.setContentView(strip);
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        View ann = strip.getLayoutManager().findViewByPosition(0);
        View bob = strip.getLayoutManager().findViewByPosition(1);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.hot_name)).getText().toString());
        assertTrue(ann.isSelected());

        bob.performClick();
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        assertTrue(strip.getLayoutManager().findViewByPosition(1).isSelected());
        assertFalse(strip.getLayoutManager().findViewByPosition(0).isSelected());
    }
}

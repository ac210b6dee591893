package com.selnolix.MultiScreen.model.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recommend category's "look more" page: its videos in a grid, a tap opens the video's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecommendLookMoreActivityTest {

    @Test
    public void theCategoryVideosShowAndATapOpensTheDetail() {
        ArrayList<RecommendVideoCate> videos = new ArrayList<>();
        for (String name : new String[] {"山河", "远行"}) {
            RecommendVideoCate video = new RecommendVideoCate();
            video.setTitle(name);
            video.setUrl("https://video.example.org/detail/" + videos.size() + ".js");
            videos.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendLookMoreActivity.class);
        intent.putExtra("title", "电影");
        intent.putExtra("list", videos);
        intent.putExtra("typeId", VideoType.FILM.ordinal());
        RecommendLookMoreActivity screen = Robolectric.buildActivity(RecommendLookMoreActivity.class, intent).setup().get();

        assertEquals("电影", ((TextView) screen.findViewById(R.id.action_title)).getText().toString());
        GridView grid = screen.findViewById(R.id.look_grid);
        assertEquals(2, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.name_text);
        assertEquals("远行", name.getText().toString());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("https://video.example.org/detail/1.js", detail.getStringExtra("url"));
        assertEquals(VideoType.FILM.ordinal(), detail.getIntExtra("videoType", -1));
    }
}

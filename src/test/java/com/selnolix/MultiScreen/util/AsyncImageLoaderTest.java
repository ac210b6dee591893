package com.selnolix.MultiScreen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy image loader: loads on its own thread into the view and the cache, reports failures. */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
    private final AsyncImageLoader loader = new AsyncImageLoader();
    private final List<String> finished = new ArrayList<>();
    private final List<String> failed = new ArrayList<>();

    @After
    public void tearDown() {
        loader.finish();
    }

    private AsyncImageLoader.LoadTask task(String url, ImageView view) {
        AsyncImageLoader.LoadTask task = loader.new LoadTask();
        task.url = url;
        task.imageView = view;
        return task;
    }

    private void awaitReports(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && finished.size() + failed.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void anImageIsLoadedIntoItsViewOnceAndThenServedFromTheCache() throws Exception {
        AtomicInteger loads = new AtomicInteger();
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        loader.setLoader(task -> {
            loads.incrementAndGet();
            return task.url.endsWith("/missing.png") ? null : picture;
        });
        loader.setOnLoaderListener(new AsyncImageLoader.LoaderListener() {
            @Override
            public void onFinish(AsyncImageLoader.LoadTask task) {
                finished.add(task.url);
            }

            @Override
            public void onFail(AsyncImageLoader.LoadTask task) {
                failed.add(task.url);
            }
        });
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadImage(task("http://pictures.example/a.png", view));
        awaitReports(1);
        assertEquals(List.of("http://pictures.example/a.png"), finished);
        assertSame(picture, ((BitmapDrawable) view.getDrawable()).getBitmap());

        ImageView second = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadImage(task("http://pictures.example/a.png", second));
        assertSame(picture, ((BitmapDrawable) second.getDrawable()).getBitmap());
        assertEquals(1, loads.get());

        ImageView broken = new ImageView(RuntimeEnvironment.getApplication());
        loader.loadImage(task("http://pictures.example/missing.png", broken));
        awaitReports(2);
        assertEquals(List.of("http://pictures.example/missing.png"), failed);
        assertNull(broken.getDrawable());
    }
}

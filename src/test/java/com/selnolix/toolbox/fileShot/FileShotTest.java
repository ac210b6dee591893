package com.selnolix.toolbox.fileShot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Pushing a document to the TV, from the file screen that the toolbox's "document" entry opens. */
@RunWith(RobolectricTestRunner.class)
public class FileShotTest {
    /** The phone's media store: its files table, which the screen's document scan queries. */
    public static class MediaFiles extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, date_modified INTEGER, _display_name TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query("files", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    private ToolboxTv tv;
    private MediaFiles media;
    private ActivityController<FileShotActivity> screen;
    private byte[] text;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        text = "minutes of the meeting".getBytes("UTF-8");
        Files.write(new File(docs, "minutes.txt").toPath(), text);
        Files.write(new File(docs, "photo.jpg").toPath(), new byte[] {1, 2, 3});
        media = Robolectric.buildContentProvider(MediaFiles.class).create("media").get();
        for (String name : new String[] {"minutes.txt", "photo.jpg"}) {
            ContentValues row = new ContentValues();
            row.put("_data", new File(docs, name).getPath());
            row.put("_size", new File(docs, name).length());
            row.put("date_modified", 1700000000L);
            row.put("_display_name", name);
            media.insert(MediaStore.Files.getContentUri("external"), row);
        }
        tv = new ToolboxTv();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        tv.close();
        media.db.close();
    }

    private boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Opens the file screen and taps the first document of its "all" tab once the scan has listed it. */
    private void tapFirstDocument() throws InterruptedException {
        screen = Robolectric.buildActivity(FileShotActivity.class).setup();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(until(() -> {
            list[0] = screen.get().findViewById(R.id.file_recycle_view);
            return list[0] != null && list[0].getChildCount() > 0;
        }));
        assertEquals(1, list[0].getAdapter().getItemCount());
        list[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDocumentSentToTheTvIsFetchedFromThePhone() throws Exception {
        tv.connect();
        tapFirstDocument();

        for (int i = 0; i < 500 && tv.answers.pushed.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, tv.answers.pushed.size());
        Map.Entry<String, byte[]> push = tv.answers.pushed.entrySet().iterator().next();
        assertTrue(push.getKey(), push.getKey().endsWith("/Documents/minutes.txt&MF"));
        assertArrayEquals(text, push.getValue());
    }

    @Test
    public void aTurnedScreenStillListsTheDocuments() throws Exception {
        tapFirstDocument();
        screen.recreate();

        assertTrue(until(() -> {
            RecyclerView list = screen.get().findViewById(R.id.file_recycle_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        }));
    }

    @Test
    public void withoutATvTheDocumentIsNotSentAndTheUserIsAskedToConnect() throws Exception {
        tapFirstDocument();

        assertEquals("没有分享的设备，请连接电视", ShadowToast.getTextOfLatestToast());
        assertTrue(tv.answers.pushed.isEmpty());
    }
}

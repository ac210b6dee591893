package com.selnolix.toolbox.mediacloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.wifi.WifiInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolboxTv;
import com.selnolix.toolbox.view.TouchImageView;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import unnamed.PreferenceStore;

/** Pushing the phone's own media to the TV, from the preview screens that the media lists open. */
@RunWith(RobolectricTestRunner.class)
public class MediaPushTest {
    private ToolboxTv tv;
    private MainService mainService;
    private Application app;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone's address that the share URL names: this machine
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        MyApplication.Companion.setMMainService(null);
        MyApplication.Companion.setMIsInitingMainService(false);
        mainService = Robolectric.buildService(MainService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MainService.class),
                new ComponentName(app, MainService.class), mainService.onBind(null));
        tv = new ToolboxTv();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        MyApplication.Companion.setMMainService(null);
        MyApplication.Companion.setMIsInitingMainService(false);
        // a screen that found the service already bound leaves its callback waiting for the next bind
        MyApplication.Companion.setMCallback(null);
        MediaImageVideoActivity.allImages = null;
        tv.close();
    }

    private MediaInfo photo(String name, byte[] bytes) throws Exception {
        return media(name, bytes, MediaInfo.MediaType.IMAGE);
    }

    private MediaInfo media(String name, byte[] bytes, MediaInfo.MediaType type) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        MediaInfo info = new MediaInfo();
        info.setName(name);
        info.setPath(app.getFilesDir().getAbsolutePath());
        info.setId(name);
        info.setType(type);
        info.setLength(bytes.length);
        return info;
    }

    /** Opens the photo preview as the image grid's item click does and presses share. */
    private void openAndShare(List<MediaInfo> photos, int pos) {
        MediaImageVideoActivity.allImages = photos;
        screen = Robolectric.buildActivity(MediaImagePreActivity.class,
                new Intent(app, MediaImagePreActivity.class).putExtra("pos", pos).putExtra("is_all", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.media_control_share).performClick();
    }

    private Map.Entry<String, byte[]> awaitPush() throws InterruptedException {
        for (int i = 0; i < 500 && tv.answers.pushed.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(1, tv.answers.pushed.size());
        return tv.answers.pushed.entrySet().iterator().next();
    }

    @Test
    public void aPhotoSentToTheTvIsFetchedFromThePhone() throws Exception {
        PreferenceStore.saveYuanTu(true, app);
        byte[] picture = "a picture's bytes".getBytes("UTF-8");
        List<MediaInfo> photos = new ArrayList<>();
        photos.add(photo("first.jpg", "another picture".getBytes("UTF-8")));
        photos.add(photo("second.jpg", picture));
        tv.connect();

        openAndShare(photos, 1);

        Map.Entry<String, byte[]> push = awaitPush();
        assertTrue(push.getKey(), push.getKey().endsWith("/second.jpg&MP"));
        assertArrayEquals(picture, push.getValue());
    }

    /** A sideways photo's page (base degree 90) keeps its turn, centred, when the sharper load replaces the first. */
    @Test
    public void aSidewaysPhotoStaysTurnedInItsPreview() {
        TouchImageView page = new TouchImageView(Robolectric.buildActivity(Activity.class).setup().get());
        page.layout(0, 0, 1080, 1920);
        page.setBaseDegree(90);
        page.setImageBitmap(Bitmap.createBitmap(180, 90, Bitmap.Config.RGB_565));
        page.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565));

        RectF shown = new RectF(0, 0, 400, 200);
        page.drawMatrix.mapRect(shown);
        assertTrue(shown.toString(), shown.height() > shown.width());
        assertEquals(540, shown.centerX(), 1);
        assertEquals(960, shown.centerY(), 1);
    }

    /** The video grid's tap opens the video preview (its toolbar and controls); share sends the file to the TV. */
    @Test
    public void aVideoSentFromItsPreviewIsFetchedFromThePhone() throws Exception {
        byte[] clip = "a video's bytes".getBytes("UTF-8");
        ArrayList<MediaInfo> videos = new ArrayList<>();
        videos.add(media("clip.mp4", clip, MediaInfo.MediaType.VIDEO));
        tv.connect();

        screen = Robolectric.buildActivity(MediaVideoPreActivity.class,
                new Intent(app, MediaVideoPreActivity.class).putExtra("pos", 0).putExtra("list", videos)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        screen.get().findViewById(R.id.media_control_share).performClick();

        Map.Entry<String, byte[]> push = awaitPush();
        assertTrue(push.getKey(), push.getKey().endsWith("/clip.mp4&MV"));
        assertArrayEquals(clip, push.getValue());
    }

    /** A song another app shares (SEND with the file in EXTRA_STREAM) opens the audio screen; share sends it to the TV. */
    @Test
    public void aSongSharedFromAnotherAppIsSentToTheTv() throws Exception {
        byte[] song = "a song's bytes".getBytes("UTF-8");
        media("song.mp3", song, MediaInfo.MediaType.AUDIO);
        tv.connect();

        screen = Robolectric.buildActivity(MediaAudioPlugActivity.class, new Intent(Intent.ACTION_SEND).setType("audio/mpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(app.getFilesDir(), "song.mp3")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("song.mp3", ((TextView) screen.get().findViewById(R.id.toolbar_title)).getText().toString());
        screen.get().findViewById(R.id.media_control_share).performClick();

        Map.Entry<String, byte[]> push = awaitPush();
        assertTrue(push.getKey(), push.getKey().endsWith("/song.mp3&MA"));
        assertArrayEquals(song, push.getValue());
    }

    /** A song shared by a content link that finds no file (the song was deleted): the screen says it is missing. */
    @Test
    public void aSharedSongWhoseLinkFindsNoFileIsReported() {
        screen = Robolectric.buildActivity(MediaAudioPlugActivity.class, new Intent(Intent.ACTION_SEND).setType("audio/mpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/audio/media/7"))).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((MediaAudioPlugActivity) screen.get()).errorDialog.isShowing());
    }

    /** A photo shared from a folder named like another scanned one ("Camera") opens itself, not that folder's photo. */
    @Test
    public void aSharedPhotoFromAFolderNamedLikeAnotherOpensItself() throws Exception {
        File camera = new File(app.getFilesDir(), "Camera");
        camera.mkdirs();
        Files.write(new File(camera, "mine.jpg").toPath(), "a picture".getBytes("UTF-8"));
        MediaInfo other = photo("other.jpg", "another picture".getBytes("UTF-8"));
        other.setPath("/sdcard/DCIM/Camera");
        List<MediaInfo> scanned = new ArrayList<>();
        scanned.add(other);
        MediaStoreUtils.imageGroups.put("Camera", scanned);
        MediaStoreUtils.imageFolders = new String[] {"Camera"};
        try {
            screen = Robolectric.buildActivity(MediaImagePlugActivity.class, new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(camera, "mine.jpg")))).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("mine.jpg", ((TextView) screen.get().findViewById(R.id.toolbar_title)).getText().toString());
        } finally {
            MediaStoreUtils.imageGroups.clear();
            MediaStoreUtils.imageFolders = null;
        }
    }

    /**
     * A song played for a while on the phone, then sent to the TV: it goes from where it plays
     * (0x2005), its URL in the JSON a TV of protocol 7 or more reads, and the TV fetches it.
     */
    @Test
    public void aSongSentWhilePlayingIsFetchedByTheTv() throws Exception {
        byte[] song = "a song's bytes".getBytes("UTF-8");
        ArrayList<MediaInfo> songs = new ArrayList<>();
        songs.add(media("song.mp3", song, MediaInfo.MediaType.AUDIO));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(0).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        tv.connect();

        screen = Robolectric.buildActivity(MediaAudioPreActivity.class,
                new Intent(app, MediaAudioPreActivity.class).putExtra("pos", 0).putExtra("list", songs)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.get().findViewById(R.id.media_control_share).performClick();

        Map.Entry<String, byte[]> push = awaitPush();
        assertTrue(push.getKey(), push.getKey().endsWith("/song.mp3&MA"));
        assertArrayEquals(song, push.getValue());
        assertTrue(tv.tv.received().stream().anyMatch(r -> r.type == 0x2005));
    }

    /** The linked TV's notification; a song left playing takes its place, and it comes back when the song's closes. */
    @Test
    public void aSongLeftPlayingShowsItsControlsInPlaceOfTheTvsNotification() throws Exception {
        ArrayList<MediaInfo> songs = new ArrayList<>();
        songs.add(media("left.mp3", "a song's bytes".getBytes("UTF-8"), MediaInfo.MediaType.AUDIO));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(0).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        tv.connect();
        PreferenceStore.saveOpenNotification(true, app);
        mainService.createNotification();
        assertEquals(Arrays.asList(R.layout.notification_layout), shownNotificationLayouts());

        screen = Robolectric.buildActivity(MediaAudioPreActivity.class,
                new Intent(app, MediaAudioPreActivity.class).putExtra("pos", 0).putExtra("list", songs)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause().stop().destroy();
        screen = null;
        assertEquals(Arrays.asList(R.layout.media_notify_bar), shownNotificationLayouts());

        mainService.getPlayer().closeNotify();
        assertEquals(Arrays.asList(R.layout.notification_layout), shownNotificationLayouts());
    }

    /** A song's screen left while the service is still binding: the song does not start after it. */
    @Test
    public void aSongScreenLeftBeforeTheServiceArrivesPlaysNothing() throws Exception {
        ArrayList<MediaInfo> songs = new ArrayList<>();
        songs.add(media("early.mp3", "a song's bytes".getBytes("UTF-8"), MediaInfo.MediaType.AUDIO));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songs.get(0).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // the app's start has asked for the service, which has not arrived yet
        MyApplication.Companion.setMMainService(null);
        MyApplication.Companion.setMIsInitingMainService(true);
        ActivityController<MediaAudioPreActivity> left = Robolectric.buildActivity(MediaAudioPreActivity.class,
                new Intent(app, MediaAudioPreActivity.class).putExtra("pos", 0).putExtra("list", songs)).setup();
        left.pause().stop().destroy();

        new MyApplication.MainServiceConnection().onServiceConnected(new ComponentName(app, MainService.class), mainService.onBind(null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(mainService.getPlayer().isPlaying());
    }

    /** The layouts of the notifications shown (the app's running-service one has none). */
    private List<Integer> shownNotificationLayouts() {
        List<Integer> layouts = new ArrayList<>();
        for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (shown.contentView != null) {
                layouts.add(shown.contentView.getLayoutId());
            }
        }
        return layouts;
    }

    /** Ends a share from the screen; the TV is told to quit in its protocol's words. */
    private void shareThenStop(short tvVersion) throws Exception {
        tv.tv.version = tvVersion;
        List<MediaInfo> photos = new ArrayList<>();
        photos.add(photo("only.jpg", "a picture".getBytes("UTF-8")));
        tv.connect();
        openAndShare(photos, 0);
        awaitPush();

        screen.get().findViewById(R.id.media_control_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stoppingTheShareSendsExitToATvOfProtocolAbove3() throws Exception {
        shareThenStop((short) 8);
        tv.await(0x2004);
    }

    @Test
    public void stoppingTheShareSendsStopToAnOlderTv() throws Exception {
        shareThenStop((short) 3);
        tv.await(0x2002);
        assertTrue(tv.tv.received().stream().noneMatch(r -> r.type == 0x2004));
    }
}

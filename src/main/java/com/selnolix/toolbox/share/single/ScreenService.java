/*
 * Runs screen casting as a foreground service. It takes the screen-capture grant and the target
 * Sink from the start intent, mirrors the screen through a virtual display into an H.264 encoder,
 * and streams each encoded frame over TCP to the sink's host. A session is set up in a fixed
 * order: the old encoder and projection are released, the encode size is computed, the heartbeat
 * starts, the encoder and projection are created, and then audio capture starts on its own thread
 * once the projection and start time exist. Rotation tears down only the encoder and virtual
 * display, then rebuilds them on the main thread while reusing the projection. The socket opens
 * lazily on the first frame, and each frame is preceded by a header holding its length, the time
 * since session start and, for non-Windows sinks, the frame flags.
 */
package com.selnolix.toolbox.share.single;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.selnolix.tool.R;
import com.selnolix.toolbox.share.ShareScreenActivity;
import com.selnolix.toolbox.share.network.Sink;
import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import unnamed.AudioCapture;
import unnamed.BroadcastSender;
import unnamed.FrameEncoderThread;
import unnamed.HeartbeatThread;
import unnamed.WakeLockController;
import unnamed.SinkManager;

/**
 *  投屏总服务类
 */
public class ScreenService extends Service implements FrameEncoderThread.EncodeListener {
    /**
     * Target of the current session, read from the start intent. Its host is used for the
     * heartbeat, audio and frame socket, and its type sets the header layout.
     */
    public Sink sink;

    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    public VirtualDisplay virtualDisplay;
    public MediaCodec encoder;
    public FrameEncoderThread encoderThread;
    public OrientationEventListener orientationListener;
    public AudioCapture audioCapture;
    public HeartbeatThread heartbeatThread;

    /**
     * Set by createRecordSession when a new encoder starts; frame header timestamps and audio
     * capture both count from it.
     */
    public long startTimeNanos;

    public int densityDpi;
    public int screenWidth;
    public int screenHeight;

    /**
     * Screen-capture grant from the start intent. It is kept so that createSessionSafely can
     * rebuild a session after rotation.
     */
    public int resultCode;
    public Intent projectionData;

    /**
     * Opened by the first encoded frame and cleared by destroyDisplay.
     */
    public Socket socket;
    public OutputStream outputStream;

    public WakeLockController wakeLockController;
    /**
     * Reused for every frame header; at most 12 of its 32 bytes are written.
     */
    public ByteBuffer headerBuffer = ByteBuffer.allocate(32);

    // ----------------------------------------------------------------------------------------
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void intentToStart(Context context) {
        // Sends command 0, which onStartCommand treats as a start.
        intentToStart(context, 0);
    }

    public static void intentToStop(Context context) {
        // Asks for a stop only when the running-services list shows this class; otherwise it does
        // nothing.
        if (isRunning(context)) {
            context.stopService(new Intent(context, ScreenService.class));
        }
    }

    public static boolean isRunning(Context context) {
        return isServiceRunning(context, ScreenService.class.getCanonicalName());
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the system reports and matches on the full class name.
        for (ActivityManager.RunningServiceInfo serviceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                Log.d("", "service running  " + serviceName);
                return true;
            }
        }
        Log.d("", "service not running  " + serviceName);
        return false;
    }

    public static void startCaptureActivity(Activity activity, int recordCode) {
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        // The result of this consent screen arrives in the activity's onActivityResult under
        // recordCode, and its data Intent is what start expects.
        activity.startActivityForResult(captureIntent, recordCode);
    }

    // code = -1 permission was granted
    public static void start(Context context, Sink sink, Intent data) {
        // A null sink does nothing, so no service is started.
        if (sink != null) {
            Log.d("ScreenService", "start() " + sink.getHost());
            // Marks the sink as current before the service starts; destroyDisplay clears it again.
            SinkManager.get().setCurrent(sink);

            Intent intent = new Intent(context, ScreenService.class);
            // resultCode is always RESULT_OK here, whatever the caller received.
            intent.putExtra("resultCode", Activity.RESULT_OK);
            intent.putExtra("sink", sink);
            intent.putExtra("data", data);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O, a service started this way must call startForeground quickly,
                // which onCreate does.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void intentToStart(Context context, int cmd) {
        Intent ssIntent = new Intent(context, ScreenService.class);
        ssIntent.putExtra("cmd", cmd);
        context.startService(ssIntent);
    }

    // ----------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();
        wakeLockController = new WakeLockController(getApplicationContext());
        // 监听方向变化，方向改变时重新创建录制会话
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            // 0 means not yet seeded. Configuration orientation is 1 for portrait and 2 for
            // landscape, so the first callback only records the current value.
            int lastOrientation = 0;

            @Override
            public void onOrientationChanged(int orientation) {
                if (lastOrientation == 0) {
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                // Angle callbacks arrive often, but only a switch between portrait and landscape
                // in the configuration rebuilds the session.
                if (lastOrientation == getResources().getConfiguration().orientation) {
                    return;
                }
                lastOrientation = getResources().getConfiguration().orientation;

                // The size must be swapped before the new encoder is created. Only the encoder is
                // released, so the projection is reused.
                updateScreenSize();
                releaseEncoder();
                scheduleCreateSession();
            }
        };
        if (orientationListener.canDetectOrientation()) {
            Log.v("ScreenService", "Can detect orientation");
            orientationListener.enable();
        } else {
            Log.v("ScreenService", "Cannot detect orientation");
            orientationListener.disable();
        }
        // Runs in onCreate so that the foreground requirement of startForegroundService is met
        // before any start command is handled.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        Log.d("ScreenService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flag + "], startId = [" + startId + "]");

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Density is refreshed on every start command, before the null-intent check, and is passed
        // to the virtual display.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        densityDpi = metrics.densityDpi;

        // A null intent comes from a sticky restart; it carries no grant or sink to rebuild from,
        // so nothing starts.
        if (intent == null) {
            return START_STICKY;
        }

        int cmd = intent.getIntExtra("cmd", 0);
        // Commands 0 and 3 start a new session from the intent extras, 1 only logs, and 2 stops
        // the service; other values are ignored.
        if (cmd == 0 || cmd == 3) {  // start or restart action
            Log.d("ScreenService", "start all");

            try {
                sink = (Sink) intent.getSerializableExtra("sink");
                resultCode = intent.getIntExtra("resultCode", 0);
                projectionData = intent.getParcelableExtra("data");

                startSession();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ScreenService", "create transport error!");
            }
        } else if (cmd == 1) {  //restart action
            Log.d("ScreenService", "restart all");
        } else if (cmd == 2) {  //stop action
            Log.d("ScreenService", "stop all");
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d("ScreenService", "onDestroy() called");
        // Releases the session resources first, then removes the notification with
        // stopForeground(true).
        destroyDisplay();
        stopForeground(true);
        orientationListener.disable();
        wakeLockController.stayAwake(false);
        super.onDestroy();
    }

    public final void destroyDisplay() {
        Log.d("ScreenService", "destroyDisplay() called");
        SinkManager.get().setCurrent(null);
        BroadcastSender.sendLocalBroadcast(this, "action.cast.STOP");
        if (audioCapture != null) {
            audioCapture.stop();
        }
        releaseEncoder();
        releaseProjection();
        // The socket field is cleared even if stopping or closing throws, so the next frame opens
        // a new connection.
        try {
            heartbeatThread.stop();
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        socket = null;
        // Stops this service; this method also runs from onDestroy.
        stopService(new Intent(this, ScreenService.class));
    }

    public final void startForegroundNotification() {
        String CHANNEL_ID = "notification_id";
        String CHANNEL_NAME = "notification_name";
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ShareScreenActivity.class), 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.multiscreen_launcher))
                .setSmallIcon(R.drawable.multiscreen_launcher)
                .setContentTitle("投屏服务已开启")
                .setContentText("屏幕录制中")
                .setWhen(System.currentTimeMillis());
        // The channel id is set, and the channel created, only from Android O, where notifications
        // need a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // Id 123 identifies this notification, and stopForeground(true) in onDestroy removes it.
        startForeground(123, notification);
    }

    private void stopRecordingService() {
        intentToStop(this);
    }

    public final void scheduleCreateSession() {
        Log.d("ScreenService", "startRec() called " + sink);
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting with no delay runs the rebuild on the main thread after the orientation callback
        // returns, rather than inside it.
        handler.postDelayed(() -> createSessionSafely(), 0);
    }

    public final void startSession() throws IOException {
        // The encoder is released before the projection. The projection is also dropped, so
        // createRecordSession gets a fresh one from the stored grant.
        releaseEncoder();
        releaseProjection();
        try {
            if (audioCapture != null) {
                audioCapture.stop();
            }
            if (heartbeatThread != null) {
                heartbeatThread.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encode size must be known before createRecordSession configures the encoder.
        updateScreenSize();

        audioCapture = new AudioCapture();

        // The callback stops the whole service when the heartbeat thread invokes it.
        heartbeatThread = new HeartbeatThread(sink.getHost(), () -> stopRecordingService());
        heartbeatThread.start();

        // Creates the projection and sets startTimeNanos, and audio capture needs both, so audio
        // starts only after this.
        createRecordSession(resultCode, projectionData);

        new Thread(() -> startAudioCapture()).start();

        // send local broadcast
        BroadcastSender.sendLocalBroadcast(this, "action.cast.START");
    }

    public final void updateScreenSize() {
        // Resolution settings are landscape, so in portrait width and height are swapped: a
        // 1920x1080 setting becomes 1080 wide and 1920 high.
        screenWidth = getEncodeScreenResolution().get("width");
        screenHeight = getEncodeScreenResolution().get("height");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = getEncodeScreenResolution().get("height");
            screenHeight = getEncodeScreenResolution().get("width");
        }
    }

    private void startAudioCapture() {
        audioCapture.start(sink.getHost(), startTimeNanos, mediaProjection);
    }

    private void createSessionSafely() {
        // Rebuilds only when a grant exists. Errors are logged, not thrown, because this runs from
        // a posted task.
        if (projectionData != null) {
            try {
                createRecordSession(resultCode, projectionData);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ScreenService", "create transport error!");
            }
        }
    }

    @Override
    public void onEncodeAFrame(byte[] buf, int flags) throws IOException {
        try {
            if (socket == null) {
                // Connects on the first frame to port 40002 of the sink host, waiting up to 7000
                // ms.
                socket = new Socket();
                Log.d("ScreenService", "getSendBufferSize = [" + socket.getSendBufferSize() + "]");
                // 2 MiB (2,097,152 bytes) send buffer. Linger 0 makes close reset the connection
                // and drop unsent data. The preferences rank connection time first, then latency,
                // then bandwidth. 0x10 is the low-delay type-of-service bit.
                socket.setSendBufferSize(1024 * 1024 * 2);
                socket.setSoLinger(true, 0);
                socket.setPerformancePreferences(2, 1, 0);
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
                socket.setTrafficClass(0x10);
                socket.connect(new InetSocketAddress(sink.getHost(), 40002), 7000);
                outputStream = socket.getOutputStream();
            }

            if (outputStream != null) {
                // The header goes first so the receiver knows how many frame bytes follow.
                writeFrameHeader(buf.length, flags);
                outputStream.write(buf);
                outputStream.flush();
            }
        } catch (IOException e) {
            // A failed connect or write stops the service, and the exception is rethrown to the
            // caller.
            intentToStop(this);
            e.printStackTrace();
            throw e;
        }
    }

    public final void createRecordSession(int resultCode, Intent data) throws IOException {
        Log.d("ScreenService", "createRecordSession() called with: resultCode = [" + resultCode + "], data = [" + data + "]");

        MediaFormat mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, screenWidth, screenHeight);
        // The bitrate setting is in units of 1,048,576 bps, so a setting of 4 gives 4,194,304 bps.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1024 * Setting.get().getEncodeBitrate()); //自定义码率
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);//设置帧率
        // Surface color format is required for createInputSurface.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);   // 关键帧间隔时间 单位s
        // If the screen stops changing, the previous frame is resent after 100,000 µs (100 ms), so
        // the sink keeps receiving frames.
        mediaFormat.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);
        mediaFormat.setFloat(MediaFormat.KEY_MAX_FPS_TO_ENCODER, 30);

        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // The input surface must be created after configure and before start.
        Surface surface = encoder.createInputSurface();

        // Header timestamps are measured from here, so they restart at 0 with each new encoder.
        startTimeNanos = System.nanoTime();

        projectionManager = (MediaProjectionManager) ScreenService.this.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // After rotation the kept projection is reused; a new one is taken from the grant only
        // after releaseProjection.
        if (mediaProjection == null) {
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        }
        // 构建出一个VirtualDisplay，输出到编码器的输入Surface
        virtualDisplay = mediaProjection.createVirtualDisplay("screengo",
                screenWidth, screenHeight, densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface, null, null);

        encoderThread = new FrameEncoderThread(encoder);
        encoderThread.setName("ScreenService");
        // This service is registered as the listener, so encoded output reaches onEncodeAFrame.
        encoderThread.setEncoderListener(this);

        // The codec is started before the thread that drains it.
        encoder.start();
        encoderThread.start();
    }

    public final void releaseEncoder() {
        // The check is on encoder alone, since encoderThread and virtualDisplay are created
        // together with it in createRecordSession.
        if (encoder != null) {
            // Stop the drain thread before stopping and releasing the codec it reads. The
            // projection is kept, so the next session and audio capture keep using it.
            encoderThread.exit();
            encoder.stop();
            encoder.release();
            // virtualDisplay is not cleared; the next createRecordSession replaces it.
            virtualDisplay.release();
            encoder = null;
        }
    }

    private void releaseProjection() {
        // Only startSession and destroyDisplay call this; rotation keeps the projection.
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public final void writeFrameHeader(int length, int type) throws IOException {
        ((Buffer) headerBuffer).clear();
        // ByteBuffer writes ints big-endian by default, so each field is 4 bytes, most significant
        // first.
        headerBuffer.putInt(length);
        // PTS: 从会话开始计时的毫秒数
        int ptsMsFromStart = (int) ((System.nanoTime() - startTimeNanos) / 1000000L);
        headerBuffer.putInt(ptsMsFromStart);
        // Windows sinks get an 8-byte header; others get 12 bytes that end with the flags passed
        // in.
        if (sink.isWindows()) {
            // Windows 端只发送长度和时间戳
            outputStream.write(headerBuffer.array(), 0, 8);
        } else {
            headerBuffer.putInt(type);
            // Header layout: length, then PTS, then type for non-Windows sinks.
            outputStream.write(headerBuffer.array(), 0, 12);
        }
    }

    public final Map<String, Integer> getEncodeScreenResolution() {
        // A new map is built on each call, so updateScreenSize builds it up to four times, logging
        // each time.
        Map<String, Integer> screenResolution = new HashMap<>(2);
        switch (Setting.get().getEncodeResolution()) {
            case S2560x1440:
                screenResolution.put("width", 2560);
                screenResolution.put("height", 1440);
                break;
            case S2340x1080:
                screenResolution.put("width", 2340);
                screenResolution.put("height", 1080);
                break;
            case S1920x1080:
                screenResolution.put("width", 1920);
                screenResolution.put("height", 1080);
                break;
            // Any other setting falls back to 1280x720.
            default:
                screenResolution.put("width", 1280);
                screenResolution.put("height", 720);
                break;
        }
        Log.d("ScreenService", "getEncodeScreenResolution() called " + screenResolution.toString());
        return screenResolution;
    }
}

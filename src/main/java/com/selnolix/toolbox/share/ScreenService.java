/*
 * Casts the device screen to a sink host. A MediaProjection mirrors the display into a virtual
 * display whose surface feeds an H.264 MediaCodec, and encoded frames come back through
 * onEncodeAFrame to be written, each behind a small header, to a TCP socket on port 40002 of the
 * sink host. onStartCommand with cmd 0 or 3 first tears down any earlier session, then calls
 * startTransport. startTransport sizes the encode, starts the heartbeat thread, builds the video
 * session and then starts the audio streamer on its own thread, which shares the projection and
 * the start timestamp. An orientation switch releases only the encoder and virtual display and
 * rebuilds them at the swapped size, keeping the projection and socket.
 */
package com.selnolix.toolbox.share;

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
import com.selnolix.toolbox.share.network.Sink;
import com.selnolix.toolbox.share.ui.ShareScreenActivity;
import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AudioStreamer;
import unnamed.BroadcastHelper;
import unnamed.FrameEncoderThread;
import unnamed.HeartbeatThread;
import unnamed.SinkManager;
import unnamed.WakeLockController;

/**
 * 多屏服务
 * 1. 录屏
 * 2. 视频编码
 */
public class ScreenService extends Service implements FrameEncoderThread.EncodeListener {

    /**
     * Target of the cast: its host is used for the video socket, the heartbeat thread and the
     * audio streamer, and isWindows picks the frame header layout.
     */
    public Sink sink;
    public MediaProjectionManager projectionManager;

    // arguments for the media projection creation
    public int resultCode;
    /**
     * Screen-capture consent result kept from the start intent, so orientation rebuilds can create
     * a new session without asking the user again.
     */
    public Intent projectionData;

    public MediaProjection projection;
    public MediaCodec encoder;
    public VirtualDisplay virtualDisplay;
    public FrameEncoderThread encodeThread;
    public AudioStreamer streamer;

    public int screenWidth;
    public int screenHeight;

    /**
     * Reused for every frame header; only its first 8 or 12 bytes are ever sent, in ByteBuffer's
     * default big-endian order.
     */
    public ByteBuffer headerBuffer = ByteBuffer.allocate(32);
    /**
     * Opened lazily by the first encoded frame and reset to null in releaseSession, so each new
     * session reconnects.
     */
    public Socket socket;
    public OutputStream outputStream;

    /**
     * Set once per startTransport; frame header timestamps are measured from it, and the same
     * value is handed to the audio streamer.
     */
    public long startTimeNanos;
    public HeartbeatThread commandServer;

    public WakeLockController wakeLockHelper;
    public OrientationEventListener orientationListener;

    /**
     * Refreshed on every onStartCommand from the real display metrics and used as the virtual
     * display density.
     */
    public int densityDpi;

    @Override
    public void onCreate() {
        super.onCreate();
        wakeLockHelper = new WakeLockController(getApplicationContext());

        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            
            // 0 means not yet read; the first callback seeds it from the current configuration
            // instead of treating it as a switch.
            public int lastOrientation = 0;
            
            @Override
            public void onOrientationChanged(int deg) {
                // The sensor reports every small angle change, so the check is against the system
                // configuration, which only changes when the UI actually rotates.
                if (lastOrientation == 0){
                    lastOrientation = getResources().getConfiguration().orientation;
                }
                if (lastOrientation == getResources().getConfiguration().orientation) {
                    // only care about landscape / portrait switching
                    return;
                }
                lastOrientation = getResources().getConfiguration().orientation;
                updateScreenSize();
                // The old encoder and virtual display must be released before a new
                // session at the new size is created.
                releaseEncoder();
                // The rebuild is deferred through the main looper; the socket stays open, so
                // frames from the new encoder continue on the same connection.
                startRecording();
            }


        };

        // Without a usable sensor no rebuild ever happens, and the stream keeps the size chosen at
        // start.
        if (orientationListener.canDetectOrientation()) {
            Log.v("ScreenService", "Can detect orientation");
            orientationListener.enable();
        } else {
            Log.v("ScreenService", "Cannot detect orientation");
            orientationListener.disable();
        }
    
        // Going foreground in onCreate meets the startForegroundService requirement that start()
        // uses on Android O and later.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ScreenService", "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
    
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        this.densityDpi = outMetrics.densityDpi;
            
        if (intent != null) {
            // An intent without a cmd extra, such as the one built by start(), falls to 0 and
            // takes the full start path.
            int cmd = intent.getIntExtra("cmd", 0);
            switch (cmd) {
                case 0:
                case 3:
                    Log.d("ScreenService", "start all");
                    // Stops the old streamer, encoder, projection, heartbeat and socket first, so
                    // a repeated start does not leave the previous session running.
                    releaseSession();
                    try {
                        // Any failure while reading the extras or building the session is logged
                        // and stops the service.
                        sink = (Sink) intent.getSerializableExtra("sink");
                        resultCode = intent.getIntExtra("resultCode", 0);
                        projectionData = intent.getParcelableExtra("data");
                        startTransport();
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e("ScreenService", "create transport error!");
                        stopSelf();
                    }
                    break;
                case 1:
                    Log.d("ScreenService", "restart all");
                    break;
                case 2:
                    Log.d("ScreenService", "stop all");
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
        // After a sticky restart the intent is null, and the null check above skips all commands.
        return START_STICKY;
    }

    /**
     * Only rebuilds when consent data exists; a failure is logged and the service stays up, unlike
     * the failure path in onStartCommand.
     */
    private void startRecordSession(){
        if(projectionData!=null){
            try {
                createRecordSession2(resultCode, projectionData);
            }catch (Exception e){
                e.printStackTrace();
                Log.e("ScreenService", "create transport error!");
            }
        }
    }

    /**
     * Runs on the thread started in startTransport; passing startTimeNanos lets the audio
     * timestamps share the video clock.
     */
    private void startStreaming() {
        streamer.start(sink.getHost(), startTimeNanos, projection);
    }
    

    @Override
    public void onDestroy() {
        Log.d("ScreenService", "onDestroy() called");
        destroyDisplay2();
        stopForeground(true);
        orientationListener.disable();
        wakeLockHelper.stayAwake(false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called for each encoded buffer. The first call opens the socket with a 7000 ms connect
     * timeout; any IOException stops the service and is rethrown to the caller.
     */
    @Override
    public void onEncodeAFrame(byte[] frame, int flags) throws IOException {

        try {
            if (socket == null) {
                socket = new Socket();

                Log.d("ScreenService", "getSendBufferSize = [" + socket.getSendBufferSize() +  "]");
                // 2097152 bytes is a 2 MiB send buffer; linger on with 0 seconds makes close reset
                // the connection instead of waiting for unsent data.
                socket.setSendBufferSize(2097152);
                socket.setSoLinger(true, 0);
                // Relative weights: connection time 2, latency 1, bandwidth 0; traffic class 16 is
                // the IP low-delay TOS bit.
                socket.setPerformancePreferences(2,1,0);
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);
                socket.setTrafficClass(16);
                socket.connect(new InetSocketAddress(sink.getHost(), 40002), 7000);
                outputStream = socket.getOutputStream();
            }
            if (outputStream != null){
                writeFrameHeader(frame.length, flags);
                outputStream.write(frame);
                outputStream.flush();
            }
        }catch (IOException e){
                intentToStop(this);
            e.printStackTrace();
            throw e;
        }
    }

    private void stopCapture(){
        intentToStop(this);
    }
    
    /**
     * Requires updateScreenSize to have run, since width and height come from the fields. Bitrate
     * is the setting times 1024*1024, so a setting of 4 gives 4194304 bits per second.
     */
    public final void createRecordSession2(int resultCode, Intent data) throws IOException {

        Log.d("ScreenService", "createRecordSession() called with: resultCode = [" + resultCode + "], data = [" + data + "]");

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, screenWidth, screenHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, Setting.get().getEncodeBitrate() * 1024 * 1024);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5); // 5 second
        // 100000 microseconds, so a still screen still yields a repeated frame every 100 ms
        // instead of no output.
        format.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000L);
        format.setFloat(MediaFormat.KEY_MAX_FPS_TO_ENCODER, 30.0F);

        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // The input surface must be created after configure and before start; the virtual display
        // renders into it.
        Surface surface = encoder.createInputSurface();

        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // The projection is obtained once per cast and kept across sessions, as the audio streamer
        // uses it too.
        if (projection == null) {
            projection = projectionManager.getMediaProjection(resultCode, data);
        }

        // Same size as the encoder, so the mirrored screen fills each frame without scaling by the
        // codec.
        virtualDisplay = projection.createVirtualDisplay("screengo",
                                                         screenWidth, screenHeight, densityDpi,
                                                         DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, surface, null, null);

        encodeThread = new FrameEncoderThread(encoder);
        encodeThread.setName("ScreenService");
        encodeThread.setEncoderListener(this);

        // The codec is started before the encode thread, which reads its output.
        encoder.start();
        encodeThread.start();
    }

    /**
     * Clears the current sink and announces the stop before releasing, then asks the system to
     * stop this service; it also runs from onDestroy.
     */
    public final void destroyDisplay2() {
        Log.d("ScreenService", "destroyDisplay() called");
        SinkManager.get().setCurrent(null);
        BroadcastHelper.sendLocalBroadcast(this, "action.cast.STOPPED");
        releaseSession();
        stopService(new Intent(this, ScreenService.class));
    }

    /**
     * The audio streamer is stopped before the projection it uses; the encoder and virtual display
     * go before projection.stop. The socket is nulled even if closing throws.
     */
    private void releaseSession() {
        if (streamer != null) {
            streamer.stop();
        }

        releaseEncoder();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        try {
            if (commandServer != null) {
                commandServer.stop();
            }
            if (socket != null) {
                socket.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        socket = null;
    }

    /**
     * On O and later a low-importance channel is created and the notification is posted on it; id
     * 123 ties it to this foreground service.
     */
    public final void startForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, ShareScreenActivity.class), 0))
        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.multiscreen_launcher))
        .setSmallIcon(R.drawable.multiscreen_launcher)
        .setContentTitle("投屏服务已开启")
        .setContentText("屏幕录制中")
        .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        startForeground(123, notification);
    }

    /**
     * Posting with delay 0 still runs the session build after the current callback returns.
     */
    public final void startRecording() {
        Log.d("ScreenService", "startRec() called " + sink);
       
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.postDelayed(() -> {
            startRecordSession();
        }, 0);
    }

    /**
     * Order matters: size must be set before createRecordSession2 reads it, and startTimeNanos
     * before any frame header is written. A failure here propagates to onStartCommand, which stops
     * the service.
     */
    public final void startTransport() throws IOException {
        updateScreenSize();
        streamer = new AudioStreamer();
        commandServer = new HeartbeatThread(sink.getHost(), () -> stopCapture());
        commandServer.start();

        startTimeNanos = System.nanoTime();
        createRecordSession2(resultCode, projectionData);
        new Thread(() -> {
                startStreaming();
        }).start();
        BroadcastHelper.sendLocalBroadcast(this, "action.cast.START");
    }
    
    /**
     * The encode thread is told to exit before the codec is stopped and released; the virtual
     * display is released afterwards and nulled so the next session creates its own.
     */
    public final void releaseEncoder() {
        // encoder guards the whole block and is set to null, so a second call is a no-op.
        if (encoder != null) {
            // stop the encoder thread
            if (encodeThread != null) {
                encodeThread.exit();
                encodeThread = null;
            }

            // stop the encoder
            encoder.stop();
            encoder.release();

            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }

            // release video resources
            encoder = null;
        }
    }
    
    /**
     * The setting gives a landscape pair; in portrait it is swapped, so 1920x1080 becomes width
     * 1080 and height 1920. Each getEncodeResolutionSize call builds and logs a new map.
     */
    public final void updateScreenSize(){

        this.screenWidth = getEncodeResolutionSize().get("width");
        this.screenHeight = getEncodeResolutionSize().get("height");
        
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.screenWidth = getEncodeResolutionSize().get("height");
            this.screenHeight = getEncodeResolutionSize().get("width");
        }

    }

    public static void intentToStart(Context context) {
        intentToStart(context, 0);
    }

    /**
     * Does nothing when the service is not listed as running.
     */
    public static void intentToStop(Context context) {
        if (isRunning(context)) {
            Intent i = new Intent(context, ScreenService.class);
            context.stopService(i);
        }
    }

    /**
     * Uses startService even on O and later, unlike start().
     */
    public static void intentToStart(Context context, int cmd) {
        Intent i = new Intent(context, ScreenService.class);
        i.putExtra("cmd", cmd);
        context.startService(i);
    }

    /* asks the user for screen capture permission */
    public static void startCaptureActivity(Activity context, int requestCode) {
        MediaProjectionManager mpm = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        context.startActivityForResult(mpm.createScreenCaptureIntent(), requestCode);
    }

    /* starts casting to the given sink */
    public static void start(Context context, Sink sink, Intent data) {
        if (sink != null) {
            Log.d("ScreenService", "start() " + sink.getHost());
            SinkManager.get().setCurrent(sink);
            Intent i = new Intent(context, ScreenService.class);
            i.putExtra("resultCode", Activity.RESULT_OK);
            i.putExtra("sink", sink);
            i.putExtra("data", data);
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O)
                context.startForegroundService(i);
            else
                context.startService(i);
        }
    }

    /**
     * Matches by class name among the services the ActivityManager reports as running; false when
     * none match.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo rsi : serviceList) {
            if (className.equals(rsi.service.getClassName())) {
                Log.d("","service running  "+className);
                return true;
            }
        }
        Log.d("","service not running  "+className);
        return false;
    }
    
    public static boolean isRunning(Context context) {
        // For this top-level class the canonical name equals the class name that is compared.
        return isServiceRunning(context, ScreenService.class.getCanonicalName());
    }

    /**
     * Returns landscape width and height under the keys "width" and "height"; any setting not
     * listed gets 1280x720.
     */
    public final Map<String, Integer> getEncodeResolutionSize() {
        Map<String, Integer> re = new HashMap<>(2);
        switch (Setting.get().getEncodeResolution()) {
            case S1920x1080:
                re.put("width", 1920);
                re.put("height", 1080);
                break;
           case S2560x1440:
                re.put("width", 2560);
                re.put("height", 1440);
                break;
            case S2340x1080:
                re.put("width", 2340);
                re.put("height", 1080);
                break;
            default:
                re.put("width", 1280);
                re.put("height", 720);
                break;
        }
        Log.d("ScreenService", "getEncodeScreenResolution() called " + re.toString());
        return re;
    }

    /**
     * Header is frame size, then milliseconds since startTimeNanos, then flags unless the sink is
     * Windows. Example: a 5000-byte frame 2.5 s after start writes 5000 and 2500, 8 bytes for
     * Windows or 12 with flags.
     */
    public final void writeFrameHeader(int size, int flags) throws IOException {
        headerBuffer.clear();
        headerBuffer.putInt(size);

        int ptsInMs = (int) ((System.nanoTime() - startTimeNanos) / 1000000);
        headerBuffer.putInt(ptsInMs);

        if (sink.isWindows()) {
            // windows decoder does not need flags field
            outputStream.write(headerBuffer.array(), 0, 8);
        } else {
            headerBuffer.putInt(flags);
            outputStream.write(headerBuffer.array(), 0, 12);
        }
    }
}

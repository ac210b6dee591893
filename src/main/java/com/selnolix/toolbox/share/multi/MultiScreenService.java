/*
 * Mirrors the device screen to one or more network receivers from a started foreground service. A
 * MediaProjection feeds a virtual display whose output surface is the input of an H.264 MediaCodec
 * encoder. Encoded frames come back through onEncodeAFrame and are written over one TCP connection
 * per sink, each frame preceded by a 12-byte header. Audio is handed to MultiAudioCapture on its
 * own thread with the same start time. A display listener tears down and rebuilds the encoder when
 * the screen rotates, while the projection and sockets stay open; releaseSession ends everything
 * before a new start or on destroy.
 */
package com.selnolix.toolbox.share.multi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import com.selnolix.common.viewModel.GlobalViewModelStore;
import com.selnolix.common.viewModel.callback.ToolBoxShareViewModel;
import com.selnolix.main_server.MyApplication;
import com.selnolix.tool.R;
import com.selnolix.toolbox.ToolBoxApplication;
import com.selnolix.toolbox.share.ShareScreenActivity;
import com.selnolix.toolbox.share.network.Sink;
import com.selnolix.toolbox.share.utils.Setting;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BroadcastSender;
import unnamed.WakeLockController;
import unnamed.FrameEncoderThread;
import unnamed.MultiAudioCapture;
import unnamed.StateValue;
import unnamed.SinkManager;

public class MultiScreenService extends Service implements FrameEncoderThread.EncodeListener {
    private static final String TAG = "MultiScreenService";

    public DisplayManager displayManager;
    /**
     * Registered in onCreate and unregistered in onDestroy; only onDisplayChanged acts, routing
     * every display change to restartIfRotated, which does nothing unless the rotation differs
     * from lastRotation.
     */
    public final DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
            Log.v(TAG, "DisplayManager onDisplayAdded:" + displayId);
        }

        @Override
        public void onDisplayChanged(int displayId) {
            Log.v(TAG, "DisplayManager onDisplayChanged:" + displayId
                    + " rotation=" + getWindowManager(MultiScreenService.this).getDefaultDisplay().getRotation());
            handleDisplayChanged(MultiScreenService.this);
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            Log.v(TAG, "DisplayManager onDisplayRemoved:" + displayId);
        }
    };

    public MediaProjection mediaProjection;
    public MediaCodec encoder;
    public FrameEncoderThread encoderThread;
    public MultiAudioCapture socketSender;
    public VirtualDisplay virtualDisplay;
    public int encodeWidth;
    public int encodeHeight;
    public int resultCode;
    public Intent projectionData;
    /**
     * Snapshot of SinkManager's current list taken at each start command; onEncodeAFrame opens one
     * socket per entry.
     */
    public List<Sink> sinks;
    /**
     * Null means not yet connected; the next encoded frame opens the connections, so
     * releaseSession sets it back to null to force reconnection for a new session.
     */
    public List<Socket> sockets;
    /**
     * Reused for every frame header; only the first 12 bytes (three big-endian ints, ByteBuffer's
     * default order) are sent.
     */
    public ByteBuffer headerBuffer = ByteBuffer.allocate(32);
    /**
     * Time base for the header timestamps and for the audio sender; set once per startCapture and
     * kept across rotation restarts, so timestamps keep increasing after the encoder is rebuilt.
     */
    public long startTimeNanos;
    public int densityDpi;
    public WakeLockController awakeHelper;
    public WindowManager windowManager;

    public static void intentToStart(Context context) {
        intentToStart(context, 0);
    }

    /**
     * The cmd extra picks the branch in onStartCommand: 0 or 3 starts, 1 only logs, 2 stops the
     * service.
     */
    public static void intentToStart(Context context, final int cmd) {
        Intent intent = new Intent(context, MultiScreenService.class);
        intent.putExtra("cmd", cmd);
        context.startService(intent);
    }

    /**
     * Carries the projection consent result as extras "resultCode" and "data"; with no cmd extra,
     * onStartCommand reads 0 and takes the start path. The sink list itself is not put in the
     * Intent: onStartCommand reads it from SinkManager.
     */
    public static void intentToStart(Context context, final List<Sink> sinks, Intent intent) {
        if (sinks != null) {
            Log.d(TAG, "start() " + sinks.size());
            Intent intentStart = new Intent(context, MultiScreenService.class);
            intentStart.putExtra("resultCode", Activity.RESULT_OK);
            intentStart.putExtra("data", intent);
            // From Android O a service started this way must call startForeground shortly after,
            // which onCreate does through startForegroundNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intentStart);
            } else {
                context.startService(intentStart);
            }
        }
    }

    public static void intentToStop(Context context) {
        if (isRunning(context)) {
            Intent intent = new Intent(context, MultiScreenService.class);
            context.stopService(intent);
        }
    }

    /**
     * Compares against the canonical name, which for this top-level class equals the class name
     * that ActivityManager reports.
     */
    public static boolean isRunning(Context context) {
        return isServiceRunning(context, MultiScreenService.class.getCanonicalName());
    }

    /**
     * Shows the system screen-capture consent dialog; the Intent the activity receives in
     * onActivityResult for requestCode is the one to pass to intentToStart as data.
     */
    public static void startCaptureActivity(Activity activity, int requestCode) {
        MediaProjectionManager projectionManager =
                (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = projectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Since Android O this deprecated call returns only the caller's own services, which is
        // enough here because the service being checked belongs to this app.
        List<ActivityManager.RunningServiceInfo> runningService = myManager
                .getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < runningService.size(); i++) {
            if (serviceName.equals(runningService.get(i).service.getClassName())) {
                Log.d("", "service running  "+serviceName);
                return true;
            }
        }
        Log.d("","service not running  "+serviceName);
        return false;
    }

    /**
     * Builds the encoder at the current encodeWidth and encodeHeight and points a virtual display
     * at its input surface, so frames flow with no copying through app code. The bitrate setting
     * is in megabits, e.g. a setting of 4 gives 1024*1024*4 = 4194304 bps. Needs mediaProjection
     * to be set, so startCapture must obtain it first.
     */
    public final void startRecordSession(int result,
                                              Intent data) throws IOException {
        Log.d(TAG, "createRecordSession() called with: resultCode = [" + result + "], data = [" + data + "]");
        //创建编码器
        MediaFormat encodeFormat = MediaFormat.createVideoFormat(
                "video/avc",
                encodeWidth,
                encodeHeight);
        //比特率
        encodeFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1024 * 1024 * Setting.get().getEncodeBitrate());
        //帧率
        encodeFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        //颜色格式
        encodeFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        //关键帧插值时间 单位s
        encodeFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        // With surface input, the encoder repeats the last frame if no new one arrives within
        // 100000 microseconds, so a still screen keeps producing frames for the receivers.
        encodeFormat.setLong(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 100000);//100ms
        encodeFormat.setFloat(MediaFormat.KEY_MAX_FPS_TO_ENCODER, 30.0F);

        //创建编码器实例
        encoder = MediaCodec.createEncoderByType("video/avc");
        encoder.configure(encodeFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface is only valid after configure and before start, which fixes this
        // order.
        Surface surface = encoder.createInputSurface();
        //投屏

        virtualDisplay = mediaProjection.createVirtualDisplay("ShareScreen",
                encodeWidth, encodeHeight, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface, null, null);
        // The listener is set before either start call so no encoded output is produced without
        // somewhere to go.
        encoderThread = new FrameEncoderThread(encoder);
        encoderThread.setName(TAG);
        encoderThread.setEncoderListener(this);
        encoder.start();
        encoderThread.start();
    }

    /**
     * Called from onDestroy: announces the stop, clears the floating view and the shared casting
     * flags, then releases the session.
     */
    public final void destroyDisplay3() {
        Log.d(TAG, "destroyDisplay() called");

        // 发送通知，通知退出
        BroadcastSender.sendLocalBroadcast(
                this,
                "action.cast.STOP");

        // 清除界面的浮窗
        ToolBoxApplication.Companion.hideFloatingView();
        MyApplication.Companion.getMContext().setThrowScreen(false);
        GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(ToolBoxShareViewModel.class).getThrowScreenState().postValue(new StateValue<>(false));
        releaseSession();
        Intent stopIntent = new Intent(this, MultiScreenService.class);
        stopService(stopIntent);
    }

    /**
     * Returns a landscape size whose height is the chosen preset and whose width keeps the
     * screen's aspect ratio. Example: a 1080x2400 screen is swapped to 2400x1080; with S1280x720
     * the width is 2400*720/1080 = 1600, giving 1600x720.
     */
    public final Map<String, Integer> computeEncodeSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Log.d(TAG, "width=" + width + " height=" + height + " rotation=" + windowManager.getDefaultDisplay().getRotation());
        // Swapping makes width the long side whatever the current orientation, so the ratio below
        // is always long/short.
        if (width < height) {
            int tmpWidth = width;
            width = height;
            height = tmpWidth;
        }
        Map<String, Integer> encodeSize = new HashMap<>(2);
        switch (Setting.get().getEncodeResolution()) {
            case S1920x1080:
            case S2340x1080:
                encodeSize.put("width", width * 1080 / height);
                encodeSize.put("height", 1080);
                break;
            case S1280x720:
                encodeSize.put("width", width * 720 / height);
                encodeSize.put("height", 720);
                break;
            case S2560x1440:
                encodeSize.put("width", width * 1440 / height);
                encodeSize.put("height", 1440);
                break;
            // Resolutions not listed fall back to a fixed 1280x720 with no aspect correction.
            default:
                encodeSize.put("width", 1280);
                encodeSize.put("height", 720);
        }
        Log.d(TAG, "getEncodeScreenResolution() called " + encodeSize);
        return encodeSize;
    }

    /**
     * Does nothing unless an encoder exists; on return encoder, encoderThread and virtualDisplay
     * are all null, which is how startCapture detects a failed start.
     */
    public final void stopEncoder() {
        if (encoder != null) {
            if (encoderThread != null) {
                // The output thread is stopped before the codec is stopped and released.
                encoderThread.exit();
                encoderThread = null;
            }
            encoder.stop();
            encoder.release();
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            encoder = null;
        }
    }

    /**
     * Rebuilds only the encoder and virtual display at the new orientation; mediaProjection,
     * sockets and the audio sender are left running, so receivers keep getting frames on the same
     * connections.
     */
    public final void restartIfRotated() {
        if (lastRotation != windowManager.getDefaultDisplay().getRotation()) {
            stopEncoder();
            updateEncodeSize();
            startRecording();
        }
    }

    // Header: payload length, milliseconds since capture start, encoder flags
    public final byte[] buildFrameHeader(int dataLength, int flags) throws IOException {
        // clear only resets position to 0; the three puts overwrite bytes 0 to 11, and the
        // returned array is the whole 32-byte backing array.
        headerBuffer.clear();
        headerBuffer.putInt(dataLength);

        // Elapsed time since startCapture in milliseconds, e.g. 2.5 s after start gives 2500; cast
        // to int.
        int ptsMillis = (int) ((System.nanoTime() - startTimeNanos) / 1000000);
        headerBuffer.putInt(ptsMillis);

        headerBuffer.putInt(flags);
        return headerBuffer.array();
    }

    /**
     * Rotation the current encoder size was computed for; updateEncodeSize sets it and
     * restartIfRotated compares against it.
     */
    public int lastRotation = Surface.ROTATION_0;

    public static WindowManager getWindowManager(MultiScreenService holder) {
        return holder.windowManager;
    }

    public static void handleDisplayChanged(MultiScreenService holder) {
        holder.restartIfRotated();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        awakeHelper = new WakeLockController(this.getApplicationContext());
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        // A null handler means callbacks run on the looper of the calling thread, here the main
        // thread.
        displayManager.registerDisplayListener(displayListener, null);

        // Called during onCreate so the foreground requirement of startForegroundService is met
        // before any start command is handled.
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        // Density is read on every start command, before the intent check, so it is current when
        // the virtual display is created.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;
        if (intent != null) {
            int cmd = intent.getIntExtra("cmd", 0);
            switch (cmd) {
                case 3:
                case 0:
                    Log.d(TAG, "start all");
                    // Tears down any running session first, so a second start replaces the first
                    // rather than running beside it.
                    releaseSession();
                    this.resultCode = intent.getIntExtra("resultCode", 0);
                    this.projectionData = intent.getParcelableExtra("data");
                    // The current list is also copied into SinkManager's last list, recording
                    // which sinks this session targets.
                    this.sinks = SinkManager.get().getCurrentList();
                    SinkManager.get().getLastList().clear();
                    SinkManager.get().getLastList().addAll(sinks);
                    startCapture();
                    break;
                case 1:
                    Log.d(TAG, "restart all");
                    break;
                case 2:
                    Log.d(TAG, "stop all");
                    stopSelf();
                    break;
            }
        }
        // START_STICKY lets the system recreate the service with a null intent; in that case only
        // densityDpi is updated and no capture starts.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
        // Runs the full teardown before leaving the foreground state; the listener is unregistered
        // afterwards so no rotation callback can restart the encoder during shutdown.
        destroyDisplay3();
        stopForeground(true);

        displayManager.unregisterDisplayListener(displayListener);
        awakeHelper.stayAwake(false);
        super.onDestroy();
    }

    /**
     * Notification id 123 and channel "notification_id" are used together; on O and later the
     * channel is created before startForeground needs it.
     */
    public final void startForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(this.getApplicationContext());
        Intent nfIntent = new Intent(this, ShareScreenActivity.class);
        int flag = 0;
        builder
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, flag)) // 设置PendingIntent
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.multiscreen_launcher)) // 设置下拉列表中的图标(大图标)
                .setSmallIcon(R.drawable.multiscreen_launcher) // 设置状态栏内的小图标
                .setContentTitle("投屏服务已开启") // 设置下拉列表里的标题
                .setContentText("屏幕录制中") // 设置上下文内容
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        /*以下是对Android 8.0的适配*/
        //普通notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id");
        }
        //前台服务notification适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("notification_id", "notification_name", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND; //设置为默认的声音
        startForeground(123, notification);
    }

    public final void startCapture() {
        mediaProjection = ((MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE))
                .getMediaProjection(resultCode, projectionData);

        // Start time is fixed before recording so the first frame header already has a timestamp
        // near 0.
        startTimeNanos = System.nanoTime();
        updateEncodeSize();
        startRecording();
        // Encoder is null when projectionData was null or startRecordSession threw (stopEncoder
        // then cleared it); the service stops instead of announcing a cast that is not running.
        if (encoder == null) {
            stopSelf();
            return;
        }
        startSocketSender();

        // Below Android Q the user is told to connect the TV over Bluetooth for sound.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ) {
            Toast.makeText(this,"连接电视蓝牙即可投声音",Toast.LENGTH_LONG).show();
        }

        // 发送通知，通知开始
        BroadcastSender.sendLocalBroadcast(
                this,
                "action.cast.START");

        ToolBoxApplication.Companion.showFloatingView(this);
        MyApplication.Companion.getMContext().setThrowScreen(true);
        GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(ToolBoxShareViewModel.class).getThrowScreenState().postValue(new StateValue<>(true));
    }

    /**
     * Landscape rotations use computeEncodeSize as is; portrait rotations swap width and height,
     * e.g. 1600x720 becomes encodeWidth 720, encodeHeight 1600. ROTATION_0 to ROTATION_270 cover
     * every value getRotation returns.
     */
    public final void updateEncodeSize() {
        lastRotation = windowManager.getDefaultDisplay().getRotation();

        if (lastRotation == Surface.ROTATION_90 || lastRotation == Surface.ROTATION_270) {//横屏
            encodeWidth = computeEncodeSize().get("width");
            encodeHeight = computeEncodeSize().get("height");
        } else if (lastRotation == Surface.ROTATION_0 || lastRotation == Surface.ROTATION_180) {//竖屏
            encodeWidth = computeEncodeSize().get("height");
            encodeHeight = computeEncodeSize().get("width");
        }
    }

    /**
     * Any failure while building the encoder is caught here and ends with stopEncoder, leaving
     * encoder null rather than half-configured.
     */
    public final void startRecording() {
        Log.d(TAG, "startRec() called " + sinks);
        if (projectionData != null) {
            try {
                startRecordSession(resultCode,
                        projectionData);
            } catch (Exception e) {
                e.printStackTrace();
                stopEncoder();
            }
        }
    }

    public final void startSocketSender() {
        socketSender = new MultiAudioCapture();
        // start runs on a new thread so this method returns at once; it receives the same sinks,
        // startTimeNanos and mediaProjection as the video path.
        new Thread(this::startSocketSending).start();
    }

    public final void stopSocketSender() {
        if (socketSender != null) {
            socketSender.stop();
        }
    }

    /**
     * Order: audio sender, then encoder and virtual display, then the projection, then the
     * sockets. Each close failure is only logged so the remaining sockets are still closed.
     */
    private void releaseSession() {
        stopSocketSender();
        stopEncoder();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (sockets != null) {
            for (Socket socket : sockets) {
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        sockets = null;
    }

    /**
     * Invoked through the listener registered in startRecordSession for each encoded buffer.
     * Connects to all sinks on the first call after sockets was reset, then writes header and
     * payload to every connected socket.
     */
    @Override
    public void onEncodeAFrame(byte[] data, int flags) throws IOException {
        try {
            if (sockets == null) {
                sockets = new ArrayList<>();
                // Each sink gets its own socket; a sink that fails to connect is logged and
                // skipped, so sockets may hold fewer entries than sinks, or none.
                for (Sink sink : sinks) {
                    try {
                        Socket socket = new Socket();
                        Log.d(TAG, "getSendBufferSize = [" + socket.getSendBufferSize() + "]");
                        socket.setSendBufferSize(2 * 1024 * 1024);//发送缓存 2M
                        // Linger on with timeout 0 makes close reset the connection at once,
                        // discarding unsent data.
                        socket.setSoLinger(true, 0);
                        socket.setPerformancePreferences(2, 1, 0);
                        socket.setTcpNoDelay(true);//无缓冲 立即发送
                        socket.setKeepAlive(true);//保持长连接
                        // 0x10 is the IP type-of-service low-delay bit.
                        socket.setTrafficClass(0x10);//最小延迟
                        // Every sink is reached on port 40002 with a 7000 ms connect timeout.
                        socket.connect(new InetSocketAddress(sink.getHost(), 40002), 7000);
                        sockets.add(socket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            byte[] header = buildFrameHeader(data.length, flags);
            Socket socket;
            for (Iterator<Socket> iterator = sockets.iterator(); iterator.hasNext(); ) {
                socket = iterator.next();
                try {
                    if (socket.getOutputStream() != null) {
                        // Only the first 12 bytes of the header array are sent: length, timestamp,
                        // flags.
                        socket.getOutputStream().write(header, 0, 12);
                        socket.getOutputStream().write(data);
                        socket.getOutputStream().flush();
                    }
                } catch (IOException e) {
                    Log.e("IOException", "socket=" + socket);
                    // The failed socket is closed and dropped, then the exception is rethrown so
                    // no further sockets are written for this frame.
                    socket.close();
                    sockets.remove(socket);
                    throw e;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The service is stopped only when the last connection has failed; with sockets left,
            // the error is swallowed and the next frame goes to the remaining ones.
            if (sockets.isEmpty()) {
                MultiScreenService.intentToStop(this);
                throw e;
            }
        }
    }

    /**
     * Runs on the thread created in startSocketSender.
     */
    private void startSocketSending() {
        socketSender.start(sinks, startTimeNanos, mediaProjection);
    }

}

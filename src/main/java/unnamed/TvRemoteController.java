/*
 * Builds binary command packets for a remote device and hands each one to
 * RemoteDeviceManager.sendRemoteData. The commands cover key presses, pointer moves and clicks,
 * text input, volume, playback, touch, app install and uninstall, and info requests. Most public
 * methods take the same path: return early if RemoteDeviceManager has no instance, do nothing (or
 * return false) unless the device reports online, then create the packet, allocate a buffer of its
 * sizeOf() length, let format() fill it and send it. The boolean methods return true once the
 * buffer is handed to sendRemoteData, which says nothing about delivery. Air-mouse mode is state
 * on the shared singleton: mouseSwitch registers two sensor listeners, the gravity listener writes
 * a tilt direction, and the gyroscope listener reads it together with sensitivity, deadZone and
 * mouseFree to send pointer moves.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;

import com.selnolix.MultiScreen.protocol.ACloseInputMethodPacket;
import com.selnolix.MultiScreen.protocol.AInputMethodPacket;
import com.selnolix.MultiScreen.protocol.AKeyPacket;
import com.selnolix.MultiScreen.protocol.AMouseEvent;
import com.selnolix.MultiScreen.protocol.AOpenInputMethodPacket;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.selnolix.MultiScreen.protocol.Pause;
import com.selnolix.MultiScreen.protocol.PlayFile;
import com.selnolix.MultiScreen.protocol.PlayResume;
import com.selnolix.MultiScreen.protocol.QueryTvUpdate;
import com.selnolix.MultiScreen.protocol.RequestApkUpdate;
import com.selnolix.MultiScreen.protocol.RequestBusiness;
import com.selnolix.MultiScreen.protocol.RequestFeedbackTvInfo;
import com.selnolix.MultiScreen.protocol.RequestPlatformInfo;
import com.selnolix.MultiScreen.protocol.RequestTVWay;
import com.selnolix.MultiScreen.protocol.Resume;
import com.selnolix.MultiScreen.protocol.Seek;
import com.selnolix.MultiScreen.protocol.Stop;
import com.selnolix.MultiScreen.protocol.TouchPoints;
import com.selnolix.MultiScreen.protocol.UninstallCmd;
import com.pelvara.util.LogUtils;
import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.interactive.R;
import com.selnolix.router.bean.APPInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TvRemoteController implements TvControlApi
{
    /**
     * Written once under the class lock in getInstance. Being volatile ensures that a thread which
     * sees a non-null reference also sees the fully constructed object, which the unlocked first
     * check in getInstance relies on.
     */
    private static volatile TvRemoteController instance;

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating a
     * controller. Every caller therefore shares the same sensor listeners and mouse settings.
     */
    public static TvRemoteController getInstance() {
        if (instance == null) {
            synchronized (TvRemoteController.class) {
                if (instance == null) {
                    instance = new TvRemoteController();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the air-mouse settings that GyroPointerListener reads on its next gyroscope event.
     * Only sensitivity is written to PreferenceStore; mouseFree and deadZone live in memory only
     * and start again as false and 2 when a new controller is created. If RemoteDeviceManager has
     * no instance, nothing is stored at all, not even in memory.
     */
    @Override
    public void mouseConfig(boolean mouseFree, int sensitivity, int deadZone)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        this.mouseFree = mouseFree;
        this.sensitivity = sensitivity;
        this.deadZone = deadZone;
        PreferenceStore.setMouseFreeSensitivity(InteractiveApplication.companion.getInstance(),
                sensitivity);
    }

    /**
     * Looks up the sensor service and the default gyroscope and gravity sensors on first use and
     * caches them in fields, so later calls reuse them. Opening reloads sensitivity from
     * PreferenceStore, so a value set through mouseConfig survives a restart while mouseFree and
     * deadZone do not. Closing unregisters each listener from every sensor it was registered for.
     */
    @Override
    public void mouseSwitch(boolean openOrClose)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (sensorManager == null)
        {
            sensorManager = (SensorManager) InteractiveApplication.companion.getInstance().getSystemService(Context.SENSOR_SERVICE);
        }
        if (gyroscopeSensor == null)
        {
            gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        }
        if (gravitySensor == null)
        {
            gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        }
        if (openOrClose)
        {
            sensitivity = PreferenceStore.getMouseFreeSensitivity(InteractiveApplication.companion.getInstance());
            // Registered without a Handler, so Android delivers callbacks for both listeners on
            // the main thread. The two listeners therefore never run at the same time, and the
            // gyroscope listener always sees both tiltX and tiltY as written by one gravity event.
            sensorManager.registerListener(gyroPointerListener, gyroscopeSensor,
                    SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(gravityListener, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
        } else
        {
            sensorManager.unregisterListener(gyroPointerListener);
            sensorManager.unregisterListener(gravityListener);
        }
    }

    /**
     * Sends an absolute click with mouse event code 11 at (x, y). The float coordinates are
     * narrowed to short: Java first converts the float to int, truncating toward zero, then keeps
     * the low 16 bits. So 120.9f becomes 120, and 40000f wraps to -25536.
     */
    @Override
    public void sendMouseClick(float x, float y)
    {
        // getInstance is called again at every step; this class keeps no reference of its own to
        // the manager.
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {

            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData((byte) 11, (short) x, (short) y, (short) 0);
            mouseEventPacket.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Sends mouse event code 3 with the coordinates and the wheel value all zero. sendMouseRelease
     * builds the identical packet with code 4.
     */
    @Override
    public void sendMousePress()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {

            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData((byte) 3, (short) 0, (short) 0, (short) 0);
            mouseEventPacket.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Nothing here checks that sendMousePress was called first; each call sends its packet on its
     * own.
     */
    @Override
    public void sendMouseRelease()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {

            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData((byte) 4, (short) 0, (short) 0, (short) 0);
            mouseEventPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Sends the key code in an AKeyPacket after narrowing key_code to short, so codes above 32767
     * wrap to negative values. After sending, it vibrates for 250 ms only when a vibrator service
     * exists and PreferenceStore's shock setting is on. With no device manager or an offline
     * device, neither the send nor the vibration happens.
     */
    @Override
    public void sendIntellCmd(int key_code)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AKeyPacket keyEventPacket;
            keyEventPacket = new AKeyPacket();
            keyEventPacket.SetData((short) key_code);

            byte[] sendBuffer = new byte[keyEventPacket.sizeOf()];
            keyEventPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);

            Vibrator vibrator = (Vibrator) InteractiveApplication.companion.getInstance()
                    .getSystemService
                            (Context.VIBRATOR_SERVICE);
            if (vibrator != null)
            {
                if (PreferenceStore.getOpenShock(
                        InteractiveApplication.companion.getInstance()))
                {
                    vibrator.vibrate(250);
                }
            }
        }
    }

    /**
     * Sends the fixed key code 14 through the int overload of SetData; sendEnterKey is the same
     * with 28. Neither triggers the vibration that sendIntellCmd does.
     */
    @Override
    public void sendDeleteKey()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AKeyPacket keyEventPacket;
            keyEventPacket = new AKeyPacket();
            byte[] sendBuffer = new byte[keyEventPacket.sizeOf()];
            keyEventPacket.SetData(14);
            keyEventPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    @Override
    public void sendEnterKey()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AKeyPacket keyEventPacket;
            keyEventPacket = new AKeyPacket();
            byte[] sendBuffer = new byte[keyEventPacket.sizeOf()];
            keyEventPacket.SetData(28);
            keyEventPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * SetData is called before SizeOf, so whatever length the packet reports is taken with the
     * text already stored. This packet type uses the capitalized SizeOf and Format methods rather
     * than sizeOf and format.
     */
    @Override
    public void sendTVInputMethod(String data)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AInputMethodPacket inputTextPacket;
            inputTextPacket = new AInputMethodPacket();
            inputTextPacket.SetData(data);
            byte[] sendBuffer = new byte[inputTextPacket.SizeOf()];
            inputTextPacket.Format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * The packet carries no payload and is formatted straight after construction.
     * closeTVInputMethod mirrors this with ACloseInputMethodPacket. Nothing in this class tracks
     * whether the input method is open, so sendTVInputMethod can be called regardless of these two
     * calls.
     */
    @Override
    public void openTVInputMethod()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AOpenInputMethodPacket openInputMethodPacket;
            openInputMethodPacket = new AOpenInputMethodPacket();
            byte[] sendBuffer  = new byte[openInputMethodPacket.sizeOf()];
            openInputMethodPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    @Override
    public void closeTVInputMethod()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            ACloseInputMethodPacket packet;
            packet = new ACloseInputMethodPacket();
            byte[] sendBuffer  = new byte[packet.sizeOf()];
            packet.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * The volume is narrowed to short before it goes into SetVolumePacket. No range check is done
     * here, so any int is passed on after wrapping to 16 bits.
     */
    @Override
    public void setVolume(int volume)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            SetVolumePacket setVolumePacket;
            setVolumePacket = new SetVolumePacket((short) volume);
            byte[] sendBuffer = new byte[setVolumePacket.sizeOf()];
            setVolumePacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Only sends the request. Any volume reply is not read anywhere in this class.
     */
    @Override
    public void sendGetRemoteVolume()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            GetVolumePacket packet;
            packet = new GetVolumePacket();

            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * A request with no payload; like the other request methods in this class, it does not handle
     * the answer.
     */
    @Override
    public void requestDoubleWayTV()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestTVWay packet = new RequestTVWay();
            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            Log.e("TAG", "requestDoubleWayTV: " + packet.printf(sendBuffer));
        }
    }

    @Override
    public void queryTvUpdate()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            QueryTvUpdate packet = new QueryTvUpdate();
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            LogUtils.d("queryTvUpdate:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * type goes in through setKey before sizeOf and format, so it is part of the bytes that are
     * both logged and sent.
     */
    @Override
    public void sendRequestUpdate(int type)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestApkUpdate packet = new RequestApkUpdate();
            packet.setKey(type);
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            LogUtils.d("sendRequestUpdate:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * A request with no parameters; the formatted bytes are logged before they are sent.
     */
    @Override
    public void requestDeviceInfo()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestDeviceInfoPacket packet = new RequestDeviceInfoPacket();
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            LogUtils.e("TV info:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * The start message is logged on every call, before the device checks. The finish message
     * appears only when the packet reached sendRemoteData, so a start line without a finish line
     * in the log means there was no manager instance or the device was offline.
     */
    @Override
    public void requestLiveSupport()
    {
        LogUtils.i("support list: request live support start");
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            PrintFormatter packet = new PrintFormatter();
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            LogUtils.i("support list: request live support finish");
        }
    }

    /**
     * Follows the same path as the four-argument overload but builds TouchEventPacket without a y
     * value. The caller chooses which packet form is sent by choosing the overload.
     */
    @Override
    public void sendTouchEvent(short touchType, short touchId, short x)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            TouchEventPacket packet = new TouchEventPacket(touchType, touchId, x);
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    @Override
    public void sendTouchEvent(short touchType, short touchId, short x, short y)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            TouchEventPacket packet = new TouchEventPacket(touchType, touchId, x, y);
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * The single boolean tag is passed to the TouchPoints constructor, so this one method sends
     * both the show form and the hide form.
     */
    @Override
    public void showAndHideTouch(boolean tag)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            TouchPoints packet = new TouchPoints(tag);
            byte[] sendbuffer = new byte[packet.sizeOf()];

            packet.format(sendbuffer);

            LogUtils.d("touchpoints:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * Wraps an arbitrary command code in a bare ShortField, narrowed to 16 bits. leftRotation,
     * rightRotation and forwardAndRewind send the same kind of packet with fixed codes.
     */
    @Override
    public void sendARCmd(int code)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            ShortField shortData = new ShortField();
            shortData.SetData((short) code);
            byte[] sendBuffer = new byte[shortData.sizeOf()];
            shortData.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    @Override
    public void requestBusiness()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestBusiness packet;
            packet = new RequestBusiness();

            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Returns false when there is no manager instance or the device is offline, so callers can
     * tell whether a pause was attempted. True only means the buffer was handed to sendRemoteData.
     * playResume and playQuit follow the same contract with Resume and Stop packets.
     */
    @Override
    public boolean playPause()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            Pause packet;
            packet = new Pause();
            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean playResume()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            Resume packet;
            packet = new Resume();

            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);

            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean playQuit()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            Stop packet;
            packet = new Stop();

            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);

            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sizes PlayResume by the UTF-8 byte length of jsonData, not by its character count: "héllo"
     * has 5 characters but 6 bytes. A null jsonData throws NullPointerException from getBytes,
     * which is not caught. The IP written into the packet is the one NetworkUtils reports for this
     * device.
     */
    @Override
    public boolean playResumeData(String jsonData, int type, String senderIp)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            PlayResume resumeData;
            try
            {
                resumeData = new PlayResume(
                        jsonData.getBytes("UTF-8").length);

                resumeData.SetData(0, 0, type, jsonData, NetworkUtils.getLocalIpAddress(
                        InteractiveApplication.companion.getInstance()));
                byte[] sendBuffer = new byte[resumeData.sizeOf()];
                resumeData.format(sendBuffer);

                RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);

                LogUtils.d("cmd :" + resumeData.printf(sendBuffer));
                return true;
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
                return false;
            }
        } else
        {
            return false;
        }
    }

    /**
     * Sends the bare ShortField code 401, and rightRotation sends 400. forwardAndRewind reuses
     * these two values, so on the wire leftRotation and forwardAndRewind(false) produce the same
     * bytes.
     */
    @Override
    public boolean leftRotation()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            ShortField packet = new ShortField();
            packet.SetData((short) 401);
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean rightRotation()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            ShortField packet = new ShortField();
            packet.SetData((short) 400);
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sends the app's name, download URL, package name, version name, version code and size, with
     * screenType last. It then records an install analytics event carrying the app name. info is
     * used without a null check, so a null info throws NullPointerException on the first getter.
     */
    @Override
    public boolean installApk(APPInfo info, int screenType)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            InstallApkPacket downloadpacket;
            downloadpacket = new InstallApkPacket();
            downloadpacket
                    .setData(info.getAppName(), info.getDownloadUrl(), info.getPackageName(),
                            info.getVersion()
                            , info.getVersionCode(), info.getAppSizeInt(), screenType);
            byte[] sendbuffer = new byte[downloadpacket.sizeOf()];
            downloadpacket.format(sendbuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            UmengAnalytics
                    .onEvent(InteractiveApplication.companion.getInstance(), "Appcation_App_Install_List",
                            "App_Name", info.getAppName());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sends the same fields as installApk, but InstallApkNewPacket.setData takes screenType third,
     * right after the download URL, instead of last. The analytics event it records is identical.
     */
    @Override
    public boolean installApkNew(APPInfo info, int screenType)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            InstallApkNewPacket downloadpacket;
            downloadpacket = new InstallApkNewPacket();
            downloadpacket
                    .setData(info.getAppName(), info.getDownloadUrl(), screenType, info.getPackageName(),
                            info.getVersion(), info.getVersionCode(), info.getAppSizeInt());
            byte[] sendbuffer = new byte[downloadpacket.sizeOf()];
            downloadpacket.format(sendbuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            UmengAnalytics
                    .onEvent(InteractiveApplication.companion.getInstance(), "Appcation_App_Install_List",
                            "App_Name", info.getAppName());
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean cancelApkInstall(String apkName, String packageName)
    {

        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            StringDataPacket cancelInstallPacket;
            cancelInstallPacket = new StringDataPacket();
            cancelInstallPacket.setData(apkName);
            byte[] sendbuffer = new byte[cancelInstallPacket.sizeOf()];
            cancelInstallPacket.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Chooses between the two fixed ShortField codes by the flag and otherwise follows the
     * rotation methods' path, returning true once the buffer is handed over.
     */
    @Override
    public boolean forwardAndRewind(boolean isset)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            ShortField shortData = new ShortField();
            if (isset)
            {
                shortData.SetData((short) 400);
            } else
            {
                shortData.SetData((short) 401);
            }

            byte[] sendBuffer = new byte[shortData.sizeOf()];
            shortData.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Logs and then sends a RequestPlatformInfo with no payload; requestFeedbackTvInfo follows the
     * same order with its own packet.
     */
    @Override
    public void requestRequestPlatformInfo()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestPlatformInfo packet = new RequestPlatformInfo();
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            LogUtils.d("RequestPlatformInfo:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }

    }

    @Override
    public void requestFeedbackTvInfo()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestFeedbackTvInfo packet = new RequestFeedbackTvInfo();
            byte[] sendbuffer = new byte[packet.sizeOf()];
            packet.format(sendbuffer);
            LogUtils.d("RequestFeedbackTvInfo:" + packet.printf(sendbuffer));
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
        }
    }

    /**
     * Sends mouse event code 2 with zero coordinates. sendMouseMove uses code 1, the same code
     * that GyroPointerListener uses for its offsets.
     */
    @Override
    public void mouseReset()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData((byte) 2, (short) 0, (short) 0, (short) 0);
            mouseEventPacket.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * x and y are narrowed to short the same way as in sendMouseClick, so -3.7f becomes -3 because
     * the float-to-int step truncates toward zero.
     */
    @Override
    public void sendMouseMove(float x, float y)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData((byte) 1, (short) x, (short) y, (short) 0);
            mouseEventPacket.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Unlike the other mouse methods, the event code comes from the caller through directly. value
     * goes into the fourth field, which every other mouse packet in this class leaves at zero, and
     * both coordinates are zero.
     */
    @Override
    public void sendMouseWheel(byte directly, short value)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            AMouseEvent mouseEventPacket;
            mouseEventPacket = new AMouseEvent();

            byte[] sendBuffer = new byte[mouseEventPacket.sizeOf()];
            mouseEventPacket.SetData(directly, (short) 0, (short) 0, value);
            mouseEventPacket.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
        }
    }

    /**
     * Sizes PlayFile by url.getBytes(), which uses the platform default charset (UTF-8 on
     * Android), whereas playResumeData names UTF-8 explicitly. The byte length is computed twice,
     * once for the constructor and once for SetData. A null url throws NullPointerException.
     */
    @Override
    public boolean sendMediaPlay(String url)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            PlayFile mediaPlayPacket = new PlayFile(url.getBytes().length);
            mediaPlayPacket.SetData(url.getBytes().length, 0, url, NetworkUtils
                    .getLocalIpAddress(InteractiveApplication.companion.getInstance()));
            byte[] sendBuffer = new byte[mediaPlayPacket.sizeOf()];
            mediaPlayPacket.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            return  true;
        }else
        {
            return false;
        }
    }

    /**
     * Returns false in the same cases as playPause. Any player info that comes back is not read in
     * this class.
     */
    @Override
    public boolean requestPlayerInfo()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            RequestPlayerInfoPacket packet;
            packet = new RequestPlayerInfoPacket();

            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);

            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Builds the JSON {"state":"on"} and sends it in a ThrowScreenPacket. put with a non-null key
     * and a String value does not throw JSONException; if it ever did, the catch would let the
     * packet go out with an empty object.
     */
    @Override
    public boolean openThrowScreen() {
        if (RemoteDeviceManager.getInstance() == null) {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("state", "on");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ThrowScreenPacket throwPacket = new ThrowScreenPacket();
            throwPacket.setData(jsonObject);
            byte[] sendbuffer = new byte[throwPacket.sizeOf()];
            throwPacket.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            LogUtils.i("cmd " + throwPacket.printf(sendbuffer));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The caller's JSONObject is handed to LiveSendPacket as it is: this method adds no fields and
     * does not check for null.
     */
    @Override
    public boolean sendLive(JSONObject jsonObject)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            LiveSendPacket packet;
            packet = new LiveSendPacket();
            packet.setData(jsonObject);
            byte[] sendBuffer = new byte[packet.sizeOf()];
            packet.format(sendBuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendBuffer);
            LogUtils.i("cmd " + packet.printf(sendBuffer));
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * pos is passed unchanged to Seek; no range check or unit conversion is done here.
     */
    @Override
    public boolean seekPos(int pos)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            Seek seekPacket = new Seek();
            seekPacket.SetData(pos);
            byte[] sendbuffer = new byte[seekPacket.sizeOf()];
            seekPacket.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean uninstallAndOpenApk(String apkName, String packageName, int status)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            UninstallCmd uninstallOpenPacket;
            uninstallOpenPacket = new UninstallCmd();
            uninstallOpenPacket.setData(apkName, packageName, status);
            byte[] sendbuffer = new byte[uninstallOpenPacket.sizeOf()];
            uninstallOpenPacket.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            // status 2 starts the app, anything else is reported as an uninstall
            if (status == 2)
            {
                UmengAnalytics.onEvent(InteractiveApplication.companion.getInstance(),
                        "Appcation_Start_App", "App_Name", apkName);
            } else
            {
                // The value of the uninstall event is a string resource, so the recorded label
                // follows the app's current locale.
                UmengAnalytics.onEvent(InteractiveApplication.companion.getInstance(),
                        "Appcation_Manage_App", "Operate_Type",
                        InteractiveApplication.companion.getInstance().getResources()
                                .getString(R.string.umeng_tvapp_uninstall));
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Sends the same UninstallCmd and records the same analytics events as uninstallAndOpenApk; as
     * written, the two methods behave identically.
     */
    @Override
    public boolean uninstallAndOpenApkNew(String apkName, String packageName, int status)
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            UninstallCmd uninstallOpenNewPacket;
            uninstallOpenNewPacket = new UninstallCmd();
            uninstallOpenNewPacket.setData(apkName, packageName, status);
            byte[] sendbuffer = new byte[uninstallOpenNewPacket.sizeOf()];
            uninstallOpenNewPacket.format(sendbuffer);
            RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
            if (status == 2)
            {
                UmengAnalytics.onEvent(InteractiveApplication.companion.getInstance(),
                        "Appcation_Start_App", "App_Name", apkName);
            } else
            {
                UmengAnalytics.onEvent(InteractiveApplication.companion.getInstance(),
                        "Appcation_Manage_App", "Operate_Type",
                        InteractiveApplication.companion.getInstance().getResources()
                                .getString(R.string.umeng_tvapp_uninstall));
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * JsonPacket is filled by setting cmd directly and is serialized by toBuffer, which skips the
     * sizeOf and format steps that the other packets use. Only the cmd value distinguishes this
     * method from getSysCccelerate and sendScreenShot.
     */
    @Override
    public boolean sendCccelerate()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            JsonPacket packet;
            packet = new JsonPacket();
            packet.cmd = 25105;
            RemoteDeviceManager.getInstance().sendRemoteData(packet.toBuffer());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * The return value only says whether the request was handed over; it is not the result of any
     * query.
     */
    @Override
    public boolean getSysCccelerate()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            JsonPacket packet;
            packet = new JsonPacket();
            packet.cmd = 25104;
            RemoteDeviceManager.getInstance().sendRemoteData(packet.toBuffer());
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public boolean sendScreenShot()
    {
        if (RemoteDeviceManager.getInstance() == null)
        {
            return false;
        }
        if (RemoteDeviceManager.getInstance().getDevOnlineState())
        {
            JsonPacket packet;
            packet = new JsonPacket();
            packet.cmd = 25088;
            RemoteDeviceManager.getInstance().sendRemoteData(packet.toBuffer());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * When true, GyroPointerListener sends nothing, so the air mouse stays registered but produces
     * no moves.
     */
    private boolean mouseFree = false;
    /**
     * Multiplier applied to the tilt-combined gyroscope rates. mouseSwitch overwrites it from
     * PreferenceStore each time it opens.
     */
    private int sensitivity = 30;
    /**
     * A move is dropped when the absolute values of both offsets are at most this value. With the
     * default of 2, an offset of (2, -2) is not sent, but (3, 0) is.
     */
    private int deadZone = 2;

    /**
     * Created together with the controller and kept for its whole lifetime, so unregisterListener
     * receives the same object that was registered.
     */
    private GyroPointerListener gyroPointerListener = new GyroPointerListener();
    private GravityListener gravityListener = new GravityListener();
    private SensorManager sensorManager;
    private Sensor gyroscopeSensor;
    private Sensor gravitySensor;
    /**
     * Unit direction of gravity in the x/z plane, written by GravityListener and read by
     * GyroPointerListener. Both start at zero, so every gyroscope event that arrives before the
     * first gravity event gives zero offsets and sends nothing.
     */
    private float tiltX = 0;
    private float tiltY = 0;

    // Turns gyroscope rotation, corrected by the current tilt, into pointer moves on the TV
    private class GyroPointerListener implements SensorEventListener
    {
        /**
         * Worked example with tilt (0, 1), sensitivity 30, values[0]=0.1 and values[2]=0.05: x =
         * -(0.1*0 + 0.05*1)*30 = -1.5, truncated to -1, and y = -(0.1*1 - 0.05*0)*30 = -3. Because
         * |-3| exceeds the dead zone of 2, a move of (-1, -3) is sent. values[1] is never used.
         */
        public void onSensorChanged(SensorEvent event)
        {
            LogUtils.v("type=" + event.sensor.getStringType() + "\n" +
                    "values[0]=" + event.values[0] + "\n" +
                    "values[1]=" + event.values[1] + "\n" +
                    "values[2]=" + event.values[2]);
            // These checks run on every sensor event, so a lost connection silently drops moves
            // while the listeners stay registered.
            if (RemoteDeviceManager.getInstance() == null)
            {
                return;
            }
            if (RemoteDeviceManager.getInstance().getDevOnlineState())
            {
                if (!mouseFree)
                {
                    // The two formulas combine the values[0] and values[2] rates with the unit
                    // tilt vector, so the same phone movement maps to screen axes according to how
                    // gravity falls across the phone. The minus sign flips both axes before
                    // scaling, and the int cast truncates toward zero.
                    int xOffset =
                            (int) ((event.values[0] * tiltX + event.values[2] * tiltY) * -
                                    1.0f * (float) sensitivity);
                    int yOffset =
                            (int) ((event.values[0] * tiltY - event.values[2] * tiltX) * -
                                    1.0f * (float) sensitivity);
                    // If either axis is above the dead zone, both offsets are sent, including a
                    // small offset on the other axis.
                    if (Math.abs(xOffset) > deadZone || Math.abs(yOffset) > deadZone)
                    {
                        AMouseEvent mouseEventPacket;
                        mouseEventPacket = new AMouseEvent();
                        byte[] sendbuffer = new byte[mouseEventPacket.sizeOf()];
                        mouseEventPacket.SetData((byte) 1, (short) xOffset,
                                (short) yOffset, (short) 0);
                        mouseEventPacket.format(sendbuffer);
                        RemoteDeviceManager.getInstance().sendRemoteData(sendbuffer);
                    }

                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
            LogUtils.v("sensor=" + sensor.getStringType() + " accuracy=" + accuracy);
        }
    }

    // Keeps the normalized x/z gravity direction used to rotate the pointer movement
    private class GravityListener implements SensorEventListener
    {
        float gravityX = 0;
        float gravityZ = 0;
        float gravityNorm = 0;

        /**
         * Projects gravity onto the x/z plane and normalizes it: gravity x=3 and z=4 give a norm
         * of 5 and a tilt of (0.6, 0.8). The y component is ignored.
         */
        public void onSensorChanged(SensorEvent event)
        {
            LogUtils.v("type=" + event.sensor.getStringType() + "\n" +
                    "values[0]=" + event.values[0] + "\n" +
                    "values[1]=" + event.values[1] + "\n" +
                    "values[2]=" + event.values[2]);
            if (event.values != null)
            {
                gravityX = event.values[0];
                gravityZ = event.values[2];
                gravityNorm = (float) Math.sqrt(gravityX * gravityX + gravityZ * gravityZ);
                // When gravity has no x/z part, the norm is forced to 1 so the divisions stay
                // finite. The tilt then becomes (0, 0), and the gyroscope listener sends nothing
                // until a later gravity event has an x/z part again.
                if (gravityNorm == 0)
                {
                    gravityNorm = 1;
                }
                tiltX = gravityX / gravityNorm;
                tiltY = gravityZ / gravityNorm;
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
            LogUtils.v("sensor=" + sensor.getStringType() + " accuracy=" + accuracy);
        }
    }
}

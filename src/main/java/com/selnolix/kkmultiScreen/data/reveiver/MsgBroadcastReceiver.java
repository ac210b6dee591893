/*
 * Receives app broadcasts about the TV-box TCP link, raw packets from the box, and Wi-Fi state,
 * and turns them into shared application state and EventBus events. onReceive sorts intents by
 * action: connection acks go to the connect, close, failure and exception handlers, and packet
 * broadcasts have their command number read and passed to dispatchCommand. dispatchCommand sends
 * each command to a parser that fills MyApplication singletons, APPInteractiveManager, preferences
 * or analytics, or it forwards the raw bytes as an event. The static tvVersion and tvVersionCode
 * cache the box's version; onTvConnected clears them before it sends the info requests whose
 * replies fill them again.
 */
package com.selnolix.kkmultiScreen.data.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.selnolix.MultiScreen.protocol.ResponseBusiness;
import com.selnolix.MultiScreen.protocol.UpdateSchedule;
import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.selnolix.router.bean.APPInfo;
import com.selnolix.router.bean.DeviceInfo;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConstants;
import common.AnalyticsHelper;
import unnamed.AdsMessage;
import unnamed.AdvertPushNotifier;
import unnamed.APPInteractiveManager;
import unnamed.BusinessAckEvent;
import unnamed.ConfigManager;
import unnamed.ConnectPromptEvent;
import unnamed.ConnectStateEvent;
import unnamed.PlayInfoPacket;
import unnamed.PlayerInfoPacket;
import unnamed.PreferenceStore;
import unnamed.RawTvDataEvent;
import unnamed.RemoteDeviceManager;
import unnamed.SupportListMessage;
import unnamed.TvCommandEvent;
import unnamed.TvFeedbackMessage;
import unnamed.TvMessageEvent;
import unnamed.TvRemoteVolumeEvent;
import unnamed.TvStatusEvent;
import unnamed.VolumeMessage;
import unnamed.LivePlatformEvent;
import unnamed.Logger;
import unnamed.RemoteCommandSender;
import unnamed.TvConfigInfo;
import unnamed.TvPlatformEvent;
import unnamed.WifiStateEvent;

/**
 * 消息广播接收器
 */

public class MsgBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static, so the cached version values below are shared by every receiver instance, not only
     * the one registered when they were set.
     */
    public static String TAG = "MsgBroadcastReceiver";
    public static String tvVersion = "";
    public static int tvVersionCode;
    /**
     * Created lazily on the first TV-info feedback packet and then reused for later packets.
     */
    public TvFeedbackMessage feedbackParser = null;


    /**
     * Holds the decimal text of the last business-ack command, such as "16897" or "16902", and is
     * set for both.
     */
    public String lastCommand = "";

    /**
     * Set only when a connect ack finds device info on the network manager; a failed or closed
     * connection does not clear it.
     */
    public DeviceInfo connectedDevice = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 判断是否tcp连接成功接收到响应
        if ("andriod.tcp.connect.ack".equals(action)) {
            // A missing extra reads as 0, which matches no case and is only logged.
            int recvflag = intent.getIntExtra("connect_ack", 0);
            switch (recvflag) {
                case 1:// 连接成功
                    onTvConnected(context);
                    break;
                case 2: // TCP关闭连接
                    handleTcpClose(context);
                    break;
                case 3:
                    handleConnectFailed(context);
                    break;
                case 4: // TCP 连接异常
                    handleTcpException(context);
                    break;
                default:
                    break;
            }
            Logger.i(TAG + " receive a message from tv.recvflag:%s", recvflag);
        }

        // 判断设备是否消息到来（设备的对应host上有消息到来）
        if ("andriod.tv.state.ack".equals(action)) {
            // Packets that arrive while the device is not marked online are dropped without being
            // parsed.
            if (MyApplication.networkManager.getDevOnlineState()) { // 判断设备是否在线
                Bundle extras = intent.getExtras();
                byte[] bytes = null != extras ? extras.getByteArray("state_ack") : null;
                // The command sits at offsets 2 and 3, so at least 4 bytes are needed. Shorter or
                // missing payloads are ignored.
                if (null == bytes || bytes.length < 4) {
                    return;
                }
                // 获取cmd
                byte[] cmdBytes = new byte[5];
                System.arraycopy(bytes, 2, cmdBytes, 0, 2);
                cmdBytes[2] = 0;
                int cmd = BaseProtocol.byteToShort(cmdBytes) & 0xFFFF;
                Logger.d("cmd:" + Integer.toHexString(cmd));
                dispatchCommand(context, bytes, cmd);
            }
        }

        // wifi连接状态变化
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo.State state = parcelableExtra.getState();
                // On disconnect the service start counter goes back to 0, which onTvConnected sets
                // to 1. A connection-state 2 (closed) is posted along with the Wi-Fi event.
                if (state == NetworkInfo.State.DISCONNECTED) {
                    MyApplication.serviceStartCount = 0;
                    EventBus.getDefault().post(new ConnectStateEvent(2, ""));
                    EventBus.getDefault().post(new WifiStateEvent(false));
                } else if (state == NetworkInfo.State.CONNECTED) {
                    EventBus.getDefault().post(new WifiStateEvent(true));
                }
            }
        }
    }

    /**
     * 解析来自盒子多协议数据
     *
     * @param bytes 二进制数据包
     * @param cmd   命令号
     */
    private void dispatchCommand(Context context, byte[] bytes, int cmd) {
        switch (cmd) {

            // Rebuilds the box's supported live platforms from a JSON array, then picks the active
            // platform. First choice is the configured setting when allowed, then the first
            // candidate in list order. Example: source values P1,P2,P3, box supports P2,P3, phone
            // has only P3 installed, setting is P2; retainedLives is [P2,P3], retainedLivePkg is
            // [P3], so P3 is chosen.
            case 16905://获取盒子支持的直播
                SupportListMessage liveSupportInfo = new SupportListMessage();
                liveSupportInfo.format(bytes);
                Logger.i("support list: live.json = " + liveSupportInfo.liveJson);
                try {
                    JSONArray supports = new JSONArray(liveSupportInfo.liveJson);
                    int supportCount = supports.length();
                    for (int i = 0; i < supportCount; i++) {
                        JSONObject temp = supports.optJSONObject(i);
                        String supportliveplatform = temp.optString("liveplatform");
                        // Entries with an empty platform name are skipped; the version is read but
                        // not stored.
                        String supportliveversion = temp.optString("appversion");
                        if (!TextUtils.isEmpty(supportliveplatform)) {
                            MyApplication.add2SupportLives(supportliveplatform);
                        }
                    }
                } catch (JSONException e) {
                    // If parsing fails partway, platforms added before the failure stay, and the
                    // default platform is added as well.
                    MyApplication.add2SupportLives(AppConstants.DEFAULT_LIVE_PLATFORM);
                    e.printStackTrace();
                }
                Map<String, String> liveSource = ConfigManager.getInstance().getLiveSource();
                //获取列表中机顶盒支持的平台
                List<String> retainedLives = new ArrayList<>();
                List<String> retainedLivePkg = new ArrayList<>();
                // Keeps configured source values that the box supports, in the iteration order of
                // the map's values. A value listed twice stays twice.
                retainedLives.addAll(liveSource.values());
                retainedLives.retainAll(MyApplication.getSupportLives());
                if (!liveSource.isEmpty()) {
                    if (!retainedLives.isEmpty()) {//map的values中存在机顶盒支持的平台
                        //筛选出手机安装APK的平台
                        retainedLivePkg.addAll(retainedLives);
                        // Narrows the box-supported platforms to those that appear in the key set
                        // of the phone's installed-app map.
                        retainedLivePkg.retainAll(APPInteractiveManager.getInstance().getInstalledAPP().keySet());
                        if (!retainedLivePkg.isEmpty()) {  //优先使用配置的平台，否则选择第一个已安装且机顶盒支持的平台

                            if (retainedLivePkg.contains(MyApplication.livePlatformSetting)) {
                                MyApplication.setLivePlatform(MyApplication.livePlatformSetting);
                            } else {
                                //切换手机上安装的盒子支持的第一个平台
                                MyApplication.setLivePlatform(retainedLivePkg.get(0));
                            }
                        } else {
                            //map的values中存在机顶盒支持的平台 但是手机上没有安装的平台
                            if (retainedLives.contains(MyApplication.livePlatformSetting)) {
                                MyApplication.setLivePlatform(MyApplication.livePlatformSetting);
                            } else {
                                //切换盒子支持的第一个平台
                                MyApplication.setLivePlatform(retainedLives.get(0));
                            }
                        }
                    } else {
                        //列表中没有机顶盒支持的平台
                        if (liveSource.containsValue(MyApplication.livePlatformSetting)) {
                            MyApplication.setLivePlatform(MyApplication.livePlatformSetting);
                        } else {
                            // Falls back to the value of whichever key the map yields first; the
                            // break stops after that single assignment.
                            Set<String> lives = liveSource.keySet();
                            Iterator<String> liveIt = lives.iterator();
                            while (liveIt.hasNext()) {
                                String key = liveIt.next();
                                MyApplication.setLivePlatform(liveSource.get(key));
                                break;
                            }
                        }
                    }

                    // Posted only when the configured source map is non-empty; with an empty map
                    // the active platform is left unchanged and no event is sent.
                    EventBus.getDefault().post(new LivePlatformEvent(MyApplication.getLivePlatform()));
                }
                break;
            case 4111:
                VolumeMessage volumeInfo = new VolumeMessage();
                // The packet is parsed only when its length equals the message's fixed size
                // exactly; any other length is dropped without notice.
                if (volumeInfo.sizeOf() == bytes.length) {
                    volumeInfo.format(bytes);
                    int volume = volumeInfo.volume;
                    int mute = volumeInfo.maxVolume;
                    EventBus.getDefault().post(new TvRemoteVolumeEvent(volume, mute));
                }
                break;
            case 20736://机顶盒返回APP安装结果及进度
                JSONObject feedbackJson = null;
                JsonPacket parser = new JsonPacket();
                // The JSON body may be absent; the result handler then runs not at all, and only
                // the log line records a null.
                feedbackJson = parser.getBodyFromBuffer(bytes);
                if (feedbackJson != null)
                    handleResultJson(feedbackJson);
                Logger.i("app:  APP response = " + (feedbackJson == null ? "null" : feedbackJson.toString()));
                break;
            case 20480://机顶盒返回APP安装等信息
                try {
                    handleButlerCmd(bytes);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 8209:
                AdsMessage adsInfo = new AdsMessage();
                adsInfo.format(bytes);
                // Only a non-empty video play URL triggers the ad push; the description and the
                // two monitor fields are passed through as read, empty if absent.
                Logger.i("video ads url: ads.adsJson = " + adsInfo.adsJson + "||" + adsInfo.printf(bytes));
                JSONObject language = null;
                try {
                    language = new JSONObject(adsInfo.adsJson);
                    String videoplayurl = language.optString("videoplayurl");
                    if (!TextUtils.isEmpty(videoplayurl)) {
                        String videodes = language.optString("videodes");
                        String konkaadsmonitor = language.optString("konkaadsmonitor");
                        String thirdadsmonitor = language.optString("thirdadsmonitor");
                        AdvertPushNotifier.getInstance().handlerAdvertPush(videoplayurl, videodes, konkaadsmonitor, thirdadsmonitor);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 12296:  //重置提示信息
                showUpdatePrompt(context);
                break;
            case 16386: //盒子播放状态信息
                PlayInfoPacket tvPlayInfo = new PlayInfoPacket();
                tvPlayInfo.format(bytes);
                Logger.i("tv play info:" + tvPlayInfo.printf());
                // The play state reaches the main service only while it exists; otherwise the
                // parsed packet is only logged.
                MainService mainService = MyApplication.mainService;
                if (null != mainService) {
                    mainService.updatePlayState(tvPlayInfo);
                }
                break;
            case 16899: //tv平台信息
                handlePlatform(context, bytes);
                break;
            case 16900: //tv的app信息和设备信息
                handleFeedbackTvInfo(context, bytes);
                break;
            // These commands are not parsed here; subscribers receive the command number and the
            // raw packet.
            case 25106:
                EventBus.getDefault().post(new TvMessageEvent(cmd, bytes));
                break;
            case 57856:
                EventBus.getDefault().post(new RawTvDataEvent(cmd, bytes));
                break;
            case 16904: //存储盒子信息
                handleTvInfo(bytes);
                break;
            case 16897:
            // Both ack commands record lastCommand, but only 16897 is parsed further.
            case 16902:
                handleBusinessAck(bytes, cmd);
                break;
            case 16898:
            case 16901:
                ignoreCommand(bytes, cmd);
                break;
            case 57872:
                EventBus.getDefault().post(new TvCommandEvent(cmd, bytes));
                break;
            case 57873:
                EventBus.getDefault().post(new TvStatusEvent(cmd, bytes));
                break;
            default:
                break;
        }
    }

    /**
     * 健壮性的考虑，应有日志记录，暂时忽略
     *
     * @param bytes 二进制数据包
     * @param cmd   命令号
     */
    private void ignoreCommand(byte[] bytes, int cmd) {
        if (bytes.length <= 4) return;
    }

    /**
     * Posts the exception prompt text and connection state 4; the first string is read but not
     * used.
     */
    private void handleTcpException(Context context) {
        String str = "" + context.getResources().getText(R.string.connection_fails);

        String msg = "" + MyApplication.instance.getResources().getText(R.string.connect_ex_prompt);
        EventBus.getDefault().post(new ConnectPromptEvent(msg));

        EventBus.getDefault().post(new ConnectStateEvent(4, ""));
        Logger.i(TAG + "tcp exception");
    }

    /**
     * Tells listeners the link is closed with state 2, the same state that a Wi-Fi disconnect
     * posts.
     */
    private void handleTcpClose(Context context) {
        String str = "" + MyApplication.instance.getResources().getText(R.string.tv_notv_notice_to_conn);
        EventBus.getDefault().post(new ConnectPromptEvent(str));
        EventBus.getDefault().post(new ConnectStateEvent(2, ""));
        Logger.i(TAG + "tcp close");
    }

    /**
     * Posts the failure prompt and state 3 without a log line.
     */
    private void handleConnectFailed(Context context) {
        String str = "" + MyApplication.instance.getResources().getText(R.string.connect_failed_prompt);
        EventBus.getDefault().post(new ConnectPromptEvent(str));
        EventBus.getDefault().post(new ConnectStateEvent(3, ""));
    }

    /**
     * Order matters: the version cache is cleared first so a previous box's version cannot be
     * reported for this one. The supported-live list is emptied before the live-support request,
     * so its 16905 reply builds the list from nothing. Each request's reply comes back later
     * through the state-ack broadcast.
     */
    private void onTvConnected(Context context) {
        clearTvInfo();
        RemoteCommandSender.requestBusiness();
        RemoteCommandSender.requestRequestPlatformInfo();
        RemoteCommandSender.requestFeedbackTvInfo();
        RemoteCommandSender.requestPlayerInfo();
        RemoteCommandSender.showAndHideTouch(false);
        MyApplication.clearSupportLives();
        RemoteCommandSender.requestLiveSupport();//获取盒子支持的直播平台
        RemoteCommandSender.requestDeviceInfo();
        RemoteCommandSender.sendGetRemoteVolume();
        RemoteDeviceManager connectSession = MyApplication.networkManager;

        String msg = null;
        DeviceInfo devinfo = null;
        // The prompt and state 1 are posted only when the network manager has device info. Without
        // it the connection succeeds with no user-facing notice and serviceStartCount stays
        // unchanged.
        if (null != connectSession && null != (devinfo = connectSession.getConnectDevInfo())) {
            msg = context.getResources().getText(R.string.with) + devinfo.getModel()
                    + context.getResources().getText(R.string.connect_TV);
            connectedDevice = devinfo;
        }

        if (msg != null && msg.length() > 0) {
            MyApplication.serviceStartCount = 1;
            EventBus.getDefault().post(new ConnectPromptEvent(msg));
            EventBus.getDefault().post(new ConnectStateEvent(1, msg));
        }

    }

    /**
     * 处理机顶盒反馈的TV信息
     *
     * @param context 上下文环境
     * @param bytes   二级制数据包
     */
    private void handleFeedbackTvInfo(Context context, byte[] bytes) {
        // The parser is reused across packets, so format must fully overwrite whatever the
        // previous packet left in it.
        if (null == feedbackParser) {
            feedbackParser = new TvFeedbackMessage();

        }
        feedbackParser.format(bytes);

        PreferenceStore.saveFeedbackTvInfo(feedbackParser.getFeedbackInfo(), context);

        String[] strings = feedbackParser.getFeedbackTvInfo();
        Logger.object(TAG + Arrays.toString(strings));
        String tv = "";
        // At least two strings are required even though only the first (the version name) is used.
        // Otherwise tv stays empty, and an empty version is saved below.
        if (null != strings && strings.length > 1) {
            tv += strings[0];// versionName
            tvVersion = tv;
            if (!TextUtils.isEmpty(tvVersion)) {
                try {
                    // The build number is the text after the last dot: "3.2.15" gives 15. With no
                    // dot, lastIndexOf is -1, so the whole string is parsed. Non-numeric text
                    // leaves 0.
                    tvVersionCode = Integer.parseInt(tvVersion.substring(tvVersion.lastIndexOf(".") + 1));
                } catch (Exception e) {
                    tvVersionCode = 0;
                }
            }

            XGPushManager.setTag(MyApplication.instance.getApplicationContext(), tv);
            reportUmengEvent(1, tv);
        }
        PreferenceStore.saveTvVersionInfo(tv, context);
        Logger.d(TAG + "xxx msg:" + tv);
    }

    /**
     * The box-management packet carries a length in bytes 0–1, the outer command in 2–3 and a
     * sub-command in 4–5, so at least 6 bytes are needed. The scratch buffer is handed on to the
     * sub-handlers for reuse.
     */
    private void handleButlerCmd(byte[] bytes) throws RemoteException {
        if (null == bytes || bytes.length < 6) {
            return;
        }
        byte[] cmdBytes = new byte[5];
        System.arraycopy(bytes, 0, cmdBytes, 0, 2);
        cmdBytes[2] = 0;
        int length = BaseProtocol.byteToShort(cmdBytes) & 0xFFFF;
        // After masking, the length is 0 to 65535, so only a zero length stops here.
        if (length <= 0) {
            return;
        }

        System.arraycopy(bytes, 4, cmdBytes, 0, 2);
        cmdBytes[2] = 0;
        int butlerCmd = BaseProtocol.byteToShort(cmdBytes) & 0xFFFF;
        Logger.d("butlerCmd:" + butlerCmd);
        // Sub-commands other than these four are read, logged and ignored.
        if (20495 == butlerCmd) {
            handleTvConfigInfo(bytes);
        } else if (20482 == butlerCmd) {
            handleTvAssistantCmd(bytes, cmdBytes);
        } else if (20492 == butlerCmd) {
            handleInstallResult(bytes, cmdBytes);
        } else if (20493 == butlerCmd) {
            handleUpdateProgress(bytes, cmdBytes);
        }
    }

    /**
     * 安装进度 返回进度
     *
     * @param bytes       二进制字节数组
     * @param butlerCmdBt 未使用
     */
    private void handleUpdateProgress(byte[] bytes, byte[] butlerCmdBt) {
        // The progress value is taken as parsed and handed straight to the app manager.
        UpdateSchedule updateProgress = new UpdateSchedule();
        updateProgress.format(bytes);
        APPInteractiveManager.getInstance().updateProgress(updateProgress.getUpdatePos());
    }

    /**
     * 处理机顶盒返回的配置信息
     *
     * @param bytes 二进制字节数组
     */
    private void handleTvConfigInfo(byte[] bytes) {
        // The shared config object is created once and re-parsed for each packet. The two refresh
        // calls run only after it holds the new data.
        if (null == MyApplication.platformManager) {
            MyApplication.platformManager = new TvConfigInfo();
        }
        MyApplication.platformManager.format(bytes);
        Logger.d(TAG + " ResponseTVConfigInfo:" + MyApplication.platformManager.printf());
        APPInteractiveManager.getInstance().updateTvInstalled();
        APPInteractiveManager.getInstance().updateUninstall();
    }

    /**
     * 处理Tv端安装应用的结果
     *
     * @param bytes       二进制字节数组
     * @param butlerCmdBt 未使用
     */
    private void handleInstallResult(byte[] bytes, byte[] butlerCmdBt) {
        // The result code occupies bytes 6–9, so packets shorter than 10 bytes are dropped.
        if (bytes.length < 10) {
            return;
        }
        byte[] bt = new byte[5];
        System.arraycopy(bytes, 6, bt, 0, 4);
        bt[4] = 0;
        int installResult = BaseProtocol.byteToInt(bt);
        System.arraycopy(bytes, 0, bt, 0, 2);
        bt[2] = 0;
        // The declared length is not masked, so a value above 32767 reads as negative, fails the
        // check below and leaves the package name null.
        short length = BaseProtocol.byteToShort(bt);
        String pkgName = null;
        if (length > 6) {
            // The name runs from offset 10. Its length is the smaller of the declared length minus
            // 6 and the bytes actually present. Example: length 20 in a 15-byte packet gives
            // min(14, 5) = 5 bytes.
            int pkgLen = Math.min(length - 6, bytes.length - 10);
            byte[] pBt = new byte[pkgLen];
            System.arraycopy(bytes, 10, pBt, 0, pkgLen);
            try {
                pkgName = new String(pBt, "utf-8");
                // Everything after the first "package:" is kept, so "package:com.example.app"
                // becomes "com.example.app".
                if (pkgName.indexOf("package:") != -1) {
                    pkgName = pkgName.substring(pkgName.indexOf("package:") + 8, pkgName.length());
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Called even when no name was decoded, with pkgName null.
        APPInteractiveManager.getInstance().updateResult(installResult, pkgName);
    }

    /**
     * 解析json
     *
     * @param feedbackJson feedback json 指令
     */
    private void handleResultJson(JSONObject feedbackJson) {
        int installResult = 0;
        int progress = 0;
        // optInt and optString give 0 and an empty string for missing keys, so a packet without
        // "cmd" matches neither branch.
        int cmd = feedbackJson.optInt("cmd");
        String packageName = "";
        packageName = feedbackJson.optString("packageName");
        if (20748 == cmd) {
            installResult = feedbackJson.optInt("type");
            APPInteractiveManager.getInstance().updateResultNew(installResult, packageName);
        } else if (20749 == cmd) {
            progress = feedbackJson.optInt("progress");
            APPInteractiveManager.getInstance().updateProgressNew(packageName, progress);
        }
    }

    /**
     * 收到结果标记根据协议中映射的值进行分析
     *
     * @param bytes 二进制字符数组
     * @param cmd   命令号
     */
    private void handleBusinessAck(byte[] bytes, int cmd) {
        lastCommand = cmd + "";
        if (16897 == cmd) {
            ResponseBusiness ba = new ResponseBusiness();
            ba.format(bytes);
            Logger.d("businessAck:" + ba.printf());
            boolean[] bArray = new boolean[ba.business.length];
            for (int i = 0; i < ba.business.length; i++) {
                // Only the lowest bit of each capability byte counts: the bytes {3, 2} become
                // {true, false}.
                if (1 == (ba.business[i] & 0x01)) {
                    bArray[i] = true;
                } else {
                    bArray[i] = false;
                }
            }
            // 更新盒子全局能力图
            if (null == MyApplication.instance.businessCode) {
                MyApplication.instance.businessCode = new BusinessCode();
            }
            MyApplication.instance.businessCode.setOldBusinessFlag(bArray);
            // 刷新界面
            EventBus.getDefault().post(new BusinessAckEvent());
            reportUmengEvent(2, ba.printf());
        }
    }

    /**
     * 获取盒子所属的平台信息
     *
     * @param context 上下文环境
     * @param bytes   二进制字节数据流
     */
    private void handlePlatform(Context context, byte[] bytes) {
        if (bytes.length < 4) {
            return;
        }
        byte[] nameBytes = new byte[128];
        // At most 127 name bytes are copied into a 128-byte buffer so that a zero byte always
        // follows the name. A 10-byte packet copies 6 bytes and sets index 6 to zero.
        if ((bytes.length - 4) > 127) {
            System.arraycopy(bytes, 4, nameBytes, 0, 127);
            nameBytes[127] = 0;
        } else {
            System.arraycopy(bytes, 4, nameBytes, 0, bytes.length - 4);
            nameBytes[bytes.length - 4] = 0;
        }
        try {
            // Decoding takes the whole 128-byte buffer; trim strips the trailing zero bytes along
            // with spaces, because it removes every character up to U+0020 from both ends.
            MyApplication.setmPlatform(new String(nameBytes, "UTF-8").trim());
            Logger.i("Platform:" + MyApplication.getmPlatform());
            PreferenceStore.savePlatform(context, MyApplication.getmPlatform());
            Logger.i("Box:  post platform = " + MyApplication.getmPlatform());
            // Posted sticky, so subscribers that register later still receive the last platform.
            EventBus.getDefault().postSticky(new TvPlatformEvent(MyApplication.getmPlatform()));
            XGPushManager.setTag(MyApplication.instance.getApplicationContext(), MyApplication.getmPlatform());
            reportUmengEvent(0, MyApplication.getmPlatform());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示TV端更新
     *
     * @param context 上下文环境
     */
    private void showUpdatePrompt(Context context) {
        Toast.makeText(context, context.getResources().getString(R.string.tv_update_prompt), Toast.LENGTH_LONG).show();
    }


    /**
     * 存储盒子信息
     *
     * @param bytes 二进制字节数组
     */
    private void handleTvInfo(byte[] bytes) {
        // Packets of 4 bytes or less hold only the header and are skipped.
        if (bytes.length <= 4) return;
        if (null == MyApplication.instance.appInfo) {
            MyApplication.instance.appInfo = new PlayerInfoPacket();
        }
        MyApplication.instance.appInfo.format(bytes);
        MyApplication.instance.appInfo.printf();
    }

    /**
     * 解析电视助手返回的指令，卸载结果时更新卸载信息
     *
     * @param bytes        二进制数据
     * @param tvAssistCmds 二进制存储区
     */
    private void handleTvAssistantCmd(byte[] bytes, byte[] tvAssistCmds) {
        // Reads the same offsets 4–5 as handleButlerCmd, so on this path the sub-command is again
        // 20482 and only the length check decides.
        System.arraycopy(bytes, 4, tvAssistCmds, 0, 2);
        tvAssistCmds[2] = 0;
        int tvAssitantCmd = BaseProtocol.byteToShort(tvAssistCmds) & 0xFFFF;
        Logger.d("receive tvAssistant cmd:" + tvAssitantCmd);
        if (20482 == tvAssitantCmd && bytes.length >= 10) { //0x5002
            byte[] cmdIdBts = new byte[5];
            System.arraycopy(bytes, 6, cmdIdBts, 0, 4);
            cmdIdBts[4] = 0;
            int cmdId = BaseProtocol.byteToInt(cmdIdBts);
            // Only command id 3 carries an uninstall result. Its text is everything from offset 10
            // to the end, which may be empty when the packet is exactly 10 bytes.
            if (cmdId == 3) {
                byte[] resultBts = new byte[bytes.length - 10];
                System.arraycopy(bytes, 10, resultBts, 0, bytes.length - 10);
                try {
                    String result = new String(resultBts, "utf-8");
                    APPInteractiveManager.getInstance().updateUninstall(result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除本地单例缓存
     */
    public static void clearTvInfo() {
        tvVersion = "";
        tvVersionCode = 0;
    }

    /**
     * 获取机顶盒中连接的多屏版版本号
     *
     * @return string appinfo中的字符串
     */
    public static String getTVMulVersion() {
        // When the box has not reported a version, the version of the installed multi-screen app
        // record is used and cached in the shared static field.
        if (TextUtils.isEmpty(tvVersion)) {
            APPInfo appInfo = APPInteractiveManager.getInstance().getInstallAPP("com.selnolix.kkmultiscreen");
            if (null != appInfo) {
                tvVersion = appInfo.getVersion();
            }
        }
        return tvVersion;
    }

    /**
     * 获取机顶盒中连接的多屏版版本号
     *
     * @return int 版本号
     */
    public static int getTVMulVersionCode() {
        // Zero means unknown, so the lookup repeats on every call until a non-zero code is found
        // or the box reports one.
        if (tvVersionCode == 0) {
            APPInfo appInfo = APPInteractiveManager.getInstance().getInstallAPP("com.selnolix.kkmultiscreen");
            if (null != appInfo) {
                tvVersionCode = Integer.parseInt(appInfo.getVersionCode());
            }
        }
        return tvVersionCode;
    }

    /**
     * 得到Tv版本信息
     *
     * @return String[]字符串
     */
    public String[] getTVinfo() {
        // Returns a new two-element array whose entries are both null; no TV state is read.
        return new String[2];
    }

    /**
     * Flag 0 reports the platform, 1 the version and 2 the business capabilities. Any other flag
     * sends nothing.
     */
    private void reportUmengEvent(int eventFlag, String type) {
        switch (eventFlag) {
            case 0:
                AnalyticsHelper.onEvent(MyApplication.instance, "Tv_Platform", MyApplication.instance.getString(R.string.umeng_platform), type);
                break;
            case 1:
                AnalyticsHelper.onEvent(MyApplication.instance, "Tv_Version", MyApplication.instance.getString(R.string.umeng_multiscreen_version), type);
                break;
            case 2:
                AnalyticsHelper.onEvent(MyApplication.instance, "Tv_Business_Code", MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_business_code), type);
                break;
        }

    }

}

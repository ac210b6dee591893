package unnamed;

import kotlin.Metadata;
import com.selnolix.router.bean.APPInfo;

import org.json.JSONObject;

/**
 * Most commands return a boolean; the void ones give the caller no result.
 */
@Metadata
public interface TvControlApi {
    boolean openThrowScreen();

    void sendTouchEvent(short eventType, short xPersent, short yPersent);

    /**
     * Same as the three-argument form plus a type argument.
     */
    void sendTouchEvent(short eventType, short type, short xPersent, short yPersent);

    boolean playResumeData(String path, int listIndex, String subPath);

    boolean playResume();

    boolean playPause();

    boolean playQuit();

    boolean forwardAndRewind(boolean bIsForwardRewind);

    /**
     * 图像截图功能
     */
    boolean sendScreenShot();

    /**
     * 左转功能
     */
    boolean leftRotation();

    /**
     * 右转功能
     */
    boolean rightRotation();

    /**
     * 音量控制
     */
    void setVolume(int volumn);

    /**
     * 获取远端音量
     */
    void sendGetRemoteVolume();

    //安装APP功能
    boolean installApk(APPInfo appInfo, int type);

    boolean uninstallAndOpenApk(String packageName, String className, int type);

    /**
     * Unlike the install calls, type is a String here.
     */
    boolean cancelApkInstall(String app, String type);


    void requestDoubleWayTV();

    //设备信息反馈
    void requestFeedbackTvInfo();

    //媒资透传
    boolean sendMediaPlay(String jsonStr);

    //直播透传
    boolean sendLive(JSONObject jsonStr);

    boolean requestPlayerInfo();

    /**
     * Takes the same arguments as uninstallAndOpenApk; the two are separate calls.
     */
    boolean uninstallAndOpenApkNew(String packageName, String className, int type);

    /**
     * Takes the same arguments as installApk; the two are separate calls.
     */
    boolean installApkNew(APPInfo appInfo, int type);

    boolean seekPos(int start);

    void sendTVInputMethod(String inputData);

    void openTVInputMethod();

    void closeTVInputMethod();


    //mouse
    void mouseSwitch(boolean isOpen);

    void mouseConfig(boolean isOpen, int mouseX, int mouseY);

    void mouseReset();

    boolean sendCccelerate();

    boolean getSysCccelerate();

    void requestLiveSupport();

    void requestRequestPlatformInfo();

    void queryTvUpdate();

    void requestDeviceInfo();

    void sendEnterKey();

    void sendDeleteKey();

    /**
     * Mouse positions are floats, while touch events pass shorts.
     */
    void sendMouseMove(float xPersent, float yPersent);

    void sendMouseClick(float xPersent, float yPersent);

    void sendMousePress();

    void sendMouseRelease();

    /**
     * 鼠标滚轮
     */
    void sendMouseWheel(byte value,short accelerate);

    void sendIntellCmd(int code);

    void sendARCmd(int type);

    void requestBusiness();

    void showAndHideTouch(boolean isShow);

    void sendRequestUpdate(int type);
}

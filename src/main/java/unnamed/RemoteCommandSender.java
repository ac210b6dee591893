package unnamed;

/**
 * The other version's static way of sending a command to the linked TV: each call hands on to the
 * remote control that the app's TV link uses (TvRemoteController).
 */
public class RemoteCommandSender {

    private static TvRemoteController remote() {
        return TvRemoteController.getInstance();
    }

    public static void sendIntellCmd(int keyCode) {
        remote().sendIntellCmd(keyCode);
    }

    public static void closeTVInputMethod() {
        remote().closeTVInputMethod();
    }

    public static void requestBusiness() {
        remote().requestBusiness();
    }

    public static void requestRequestPlatformInfo() {
        remote().requestRequestPlatformInfo();
    }

    public static void requestFeedbackTvInfo() {
        remote().requestFeedbackTvInfo();
    }

    public static void requestPlayerInfo() {
        remote().requestPlayerInfo();
    }

    public static void showAndHideTouch(boolean show) {
        remote().showAndHideTouch(show);
    }

    public static void requestLiveSupport() {
        remote().requestLiveSupport();
    }

    public static void requestDeviceInfo() {
        remote().requestDeviceInfo();
    }

    public static void sendGetRemoteVolume() {
        remote().sendGetRemoteVolume();
    }

    public static void sendTouchEvent(short touchType, short touchId, short x) {
        remote().sendTouchEvent(touchType, touchId, x);
    }

    public static void sendTouchEvent(short touchType, short touchId, short x, short y) {
        remote().sendTouchEvent(touchType, touchId, x, y);
    }

    public static void sendARCmd(int code) {
        remote().sendARCmd(code);
    }

    public static void setVolume(int volume) {
        remote().setVolume(volume);
    }

    public static boolean sendMediaPlay(String url) {
        return remote().sendMediaPlay(url);
    }

    public static boolean uninstallAndOpenApk(String apkName, String packageName, int status) {
        return remote().uninstallAndOpenApk(apkName, packageName, status);
    }

    public static boolean seekPos(int pos) {
        return remote().seekPos(pos);
    }

    public static boolean forwardAndRewind(boolean isset) {
        return remote().forwardAndRewind(isset);
    }

    public static void sendMouseClick(float x, float y) {
        remote().sendMouseClick(x, y);
    }

    public static void sendMouseMove(float x, float y) {
        remote().sendMouseMove(x, y);
    }

    public static boolean getSysCccelerate() {
        return remote().getSysCccelerate();
    }

    public static boolean openThrowScreen() {
        return remote().openThrowScreen();
    }
}

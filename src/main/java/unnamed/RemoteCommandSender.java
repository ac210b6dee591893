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
}

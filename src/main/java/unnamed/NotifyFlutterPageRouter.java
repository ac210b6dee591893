package unnamed;

/** Router that tells the Flutter pages of a login change, with the members the code calls on it. */
public interface NotifyFlutterPageRouter {
    void notifyLoginStatus();
}

package unnamed;

/** The login facts the older Flutter login channel reads, with the members the code calls on it. */
public interface LoginRouter {
    boolean isLogin();

    String getUserId();

    String getUserName();

    String getHeadUrl();

    String getUserPhone();

    String getSex();

    String getBirthday();

    String getLocation();

    String getIntroduction();

    void toLogin();
}

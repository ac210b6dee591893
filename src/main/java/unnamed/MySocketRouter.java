package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

/** Router of the TV link service module, with the members the code calls on it. */
public interface MySocketRouter {
    void actionStart(Context context);

    boolean actionBind(Context context, ServiceConnection connection);

    void actionStop(Context context);

    void actionUnBind(Context context, ServiceConnection connection);
}

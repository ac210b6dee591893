package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** Router of the dynamic tab module, with the members the code calls on it. */
public interface DynamicRouter {
    Fragment getSimpleFragment(Context context, String desktopId, String desktopKey, String host, String name);

    Fragment getTabListFragment(Context context, String desktopId, String desktopKey, String host, String name);

    void notifyConnectivityChange(int state);
}

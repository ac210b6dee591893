package __;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;

import java.util.ArrayList;

/** The phone's record of the apps installed on the TV (MyApplication.installedApks, which the TV assistant's lists read). */
public class InstalledAppDao {

    /** Records the app as installed on the TV, once per package. */
    public static void insertData(TvInstalledApkInfo info) {
        if (MyApplication.installedApks == null) {
            MyApplication.installedApks = new ArrayList<>();
        }
        for (TvInstalledApkInfo known : MyApplication.installedApks) {
            if (known != null && info.getPkgname().equals(known.getPkgname())) {
                return;
            }
        }
        MyApplication.installedApks.add(info);
    }
}

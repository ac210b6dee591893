package unnamed;

import kotlin.Metadata;
import android.content.Context;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
@Metadata
public interface SettingActivityStarter {
    /**
     * 打开设置界面
     */
    void startSettingActivity(Context context);
}

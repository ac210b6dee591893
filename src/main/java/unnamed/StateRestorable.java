package unnamed;

import android.os.Bundle;

// 提供一个 restoreState(Bundle) 方法用于恢复状态信息
public interface StateRestorable {

    /**
     * Receives the saved Bundle and puts the object's state back.
     */
    void restoreState(Bundle bundle);
}

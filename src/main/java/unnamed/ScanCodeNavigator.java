package unnamed;

import android.content.Context;

@Metadata2
public interface ScanCodeNavigator {
    /**
     * Implementations open the scan-code screen from the given context.
     */
    void goScanCodeActivity(Context context);
}

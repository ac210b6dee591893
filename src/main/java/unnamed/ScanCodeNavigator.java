/*
 * Navigation hook that opens a code-scanning screen from the given context.
 */
package unnamed;

import kotlin.Metadata;

import android.content.Context;

@Metadata
public interface ScanCodeNavigator {
    void goScanCodeActivity(Context context);
}

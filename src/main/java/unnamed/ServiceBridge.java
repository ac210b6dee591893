/*
 * Declares a connection check and initialisation from an Android Context.
 */
package unnamed;

import kotlin.Metadata;

import android.content.Context;

@Metadata
public interface ServiceBridge {
    boolean isConnected();

    /**
     * 初始化服务
     */
    void initService(Context context);
}

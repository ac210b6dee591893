package unnamed;

import android.content.Context;

/**
 * Contract for a service that is initialized with a Context and reports whether it is connected.
 */
@Metadata2
public interface ServiceBridge {
    boolean isConnected();

    /**
     * 初始化服务
     */
    void initService(Context context);
}

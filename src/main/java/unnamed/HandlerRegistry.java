/*
 * Lazily creates one shared registry that maps full class names to two RequestInterceptor
 * instances, built together with the registry on first use.
 */
package unnamed;

import java.util.HashMap;

public class HandlerRegistry {


    public HashMap<String, RequestInterceptor> handlers;
    public static HandlerRegistry instance;

    public HandlerRegistry() {
        // 初始化处理器映射
        handlers = new HashMap<>();
        handlers.put(PrimaryRequestInterceptor.class.getName(), new PrimaryRequestInterceptor());
        handlers.put(SecondaryRequestInterceptor.class.getName(), new SecondaryRequestInterceptor());
    }

    public static HandlerRegistry getInstance() {
        if (instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }

    public HashMap<String, RequestInterceptor> getHandlers() {
        // Returns the live map, so a caller's changes alter the shared registry; the empty
        // fallback is a new map that is not stored.
        return handlers == null ? new HashMap<>() : handlers;
    }
}

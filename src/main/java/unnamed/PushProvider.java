/*
 * Declares the contract a push-notification provider fulfils: registering with and leaving the
 * service, exposing its token, toggling delivery and setting a quiet window, each given an Android
 * Context.
 */
package unnamed;

import android.content.Context;

public interface PushProvider {
    /**
     * 推送服务注册
     */
    void register(Context context);

    /**
     * 获取推送的令牌
     */
    String getToken(Context context);

    /**
     * 关闭推送
     */
    void turnOffPush(Context context);

    /**
     * 开启推送
     */
    void turnOnPush(Context context);

    /**
     * 推送服务反注册
     */
    void unregister(Context context);

    /**
     * 设置夜间免打扰模式
     */
    void setSilentTime(Context context, int startTime, int endTime);
}

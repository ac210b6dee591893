package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.sshd.common.future.VerifiableFuture;

/**
 * VerifiableFuture默认方法的实现
 *
 */
public final class VerifiableFutureKt {

    /**
     * No effective timeout: waits up to Long.MAX_VALUE milliseconds.
     */
    public static Object $default$verify(VerifiableFuture t) throws IOException {
        return t.verify(Long.MAX_VALUE);
    }

    /**
     * 带超时时间的检验
     * @param duration 持续时间
     * @param unit 单位
     */
    public static Object $default$verify(VerifiableFuture t, long duration, TimeUnit unit) throws IOException {
        // The duration is converted to milliseconds, for example 2 SECONDS becomes 2000.
        return t.verify(unit.toMillis(duration));
    }
}

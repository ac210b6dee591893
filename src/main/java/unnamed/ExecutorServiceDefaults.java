package unnamed;

import java.util.function.Supplier;

import org.apache.sshd.common.util.threads.CloseableExecutorService;
import org.apache.sshd.common.util.threads.ExecutorServiceProvider;

public final class ExecutorServiceDefaults {

    /**
     * Returns null when no provider is set; otherwise each call invokes the provider's get()
     * again.
     */
    public static CloseableExecutorService $default$resolveExecutorService(ExecutorServiceProvider clientOrSession) {
        Supplier<? extends CloseableExecutorService> provider =
                clientOrSession.getExecutorServiceProvider();
        return (provider == null) ? null : provider.get();
    }
}

// Stands in for BidMachine's background executor (the BidMachine SDK is not served).
package sdkutil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundRunner() {
    }

    public static void submit(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}

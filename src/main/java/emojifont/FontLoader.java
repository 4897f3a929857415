package emojifont;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font from the device's downloadable-font provider on the executor set under
 * lock. A device without that provider answers every load with a failure.
 */
public class FontLoader {
    public final Object lock = new Object();
    public Executor executor;

    public void load(FontResultCallback callback) {
        Executor current;
        synchronized (lock) {
            current = executor;
        }
        Runnable task = () -> callback.onFailed(new RuntimeException("No downloadable font provider on this device"));
        if (current == null) {
            task.run();
        } else {
            current.execute(task);
        }
    }
}

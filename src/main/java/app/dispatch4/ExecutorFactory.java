/*
 * Chooses, once at class load, which factory the process uses: the Android one when
 * android.os.Build can be loaded, otherwise this base class. The base newExecutor returns a new
 * cached thread pool on every call, so callers own each pool they receive.
 */
package app.dispatch4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    public static final ExecutorFactory factory;

    static {
        ExecutorFactory factory2;
        // Android is detected by the presence of android.os.Build.
        try {
            Class.forName("android.os.Build");
            factory2 = new AndroidExecutorFactory();
        } catch (ClassNotFoundException ex) {
            factory2 = new ExecutorFactory();
        }
        factory = factory2;
    }

    public Executor newExecutor() {
        return Executors.newCachedThreadPool();
    }
}

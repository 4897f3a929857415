/*
 * Supplies an AndroidExecutor in place of the default cached thread pool on Android.
 */
package app.dispatch4;

import java.util.concurrent.Executor;

import exec.AndroidExecutor;

public final class AndroidExecutorFactory extends ExecutorFactory {
    @Override
    public final Executor newExecutor() {
        return new AndroidExecutor();
    }
}

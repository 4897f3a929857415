package appcore;

import ads3.AdsTestSetup;

import app.core3.ThreadPools;
import app.license2.LicenseManager;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each Robolectric test creates its application, puts back what a new process starts with, so that no test
 * sees what an earlier test's application left in the JVM. Robolectric loads this plug-in through META-INF/services.
 */
public final class TestProcessReset implements TestEnvironmentLifecyclePlugin {
    /** The JVM's default uncaught-exception handler when the sandbox started, before any of its tests' applications. */
    private static final Thread.UncaughtExceptionHandler ORIGINAL = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void onSetupApplicationState() {
        // MainApplication chains UncaughtExceptionHandlerInstaller.INSTANCE to the handler it finds installed: after
        // an earlier test's application that is INSTANCE itself, and a worker thread's crash recurses until the stack
        // overflows.
        Thread.setDefaultUncaughtExceptionHandler(ORIGINAL);
        // An earlier application's started ads manager would be taken up, already started, by this one.
        AdsTestSetup.reset();
        // The licences an earlier test bought or saved stay in the static cache, while its preferences are gone.
        LicenseManager.licenses.clear();
        // The earlier test's screens may still have loads on the app's pools, which post their results to the main
        // looper; they finish (up to 10 s), then what they posted after Robolectric emptied the looper is dropped, so
        // that the new application's start runs no task against the earlier test's screens.
        long end = System.currentTimeMillis() + 10_000;
        for (ThreadPoolExecutor pool : new ThreadPoolExecutor[] {
                ThreadPools.lowExecutor, ThreadPools.mediumExecutor, ThreadPools.highExecutor}) {
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                LockSupport.parkNanos(10_000_000L);
            }
        }
        ShadowPausedLooper.resetLoopers();
    }
}

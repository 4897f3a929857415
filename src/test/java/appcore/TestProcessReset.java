package appcore;

import ads3.AdsTestSetup;

import app.license2.LicenseManager;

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
        // A worker thread of the earlier test may have posted to the main looper after Robolectric emptied it; the new
        // application's start would run that task against the earlier test's screens.
        ShadowPausedLooper.resetLoopers();
    }
}

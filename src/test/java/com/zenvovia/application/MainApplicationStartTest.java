/*
 * Checks what the application start sets up, with Robolectric creating the manifest's application
 * before each test. The start installs an AppLogger writing to log.txt in the log directory and a
 * default uncaught-exception handler that logs crashes there. It also installs the attribution
 * hub's deep-link router, the drama delegate, the ad callback and the API provider. logText idles
 * the main looper before reading, so writes queued there reach the file first.
 */
package com.zenvovia.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.AdManager;
import app.core3.AppLogger;
import app.delegate.DramaAppDelegate;
import app.drama.TelteRelApiController;
import app.notification.DramaNotificationHelper;
import app.deeplink.DeepLinkRouter;
import attribution.AttributionHub;
import logdir.LogDirectoryProvider;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationStartTest {

    private static String logText() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowLooper.idleMainLooper();
        File log = new File(LogDirectoryProvider.getLogDirectory(app), "log.txt");
        // The file is read whole and decoded as UTF-8, so each check sees every line written so
        // far.
        return new String(Files.readAllBytes(log.toPath()), "UTF-8");
    }

    @Test
    public void theStartWritesTheLogFileInItsPattern() throws Exception {
        new AppLogger("Main").error("started", null);
        String text = logText();
        // The pattern wants a date, a time with milliseconds, the level letter E, the tag CyteVel,
        // the logger name in brackets and the message. The (?s) flag lets the surrounding .* span
        // the other lines.
        assertTrue(text, text.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} E/CyteVel: \\[Main\\] started\n.*"));
    }

    @Test
    public void withThePreferencesAtTheirDefaultsTheLogLeavesDebugLinesOut() throws Exception {
        AppLogger logger = new AppLogger("Main");
        logger.debug("quiet");
        logger.warn("loud", null);
        String text = logText();
        assertTrue(text, text.contains("W/CyteVel: [Main] loud"));
        // At default preferences the debug line is dropped while the warn line is written, so the
        // logging threshold sits above debug.
        assertFalse(text, text.contains("quiet"));
    }

    @Test
    public void anUncaughtCrashIsWrittenToTheLogFile() throws Exception {
        // Calls the installed default handler directly with a thread named worker-7 instead of
        // crashing a real thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker-7"), new IllegalStateException("boom"));
        String text = logText();
        assertTrue(text, text.contains("E/CyteVel: [UncaughtExceptionHandler] Uncaught exception in thread worker-7"));
        assertTrue(text, text.contains("IllegalStateException: boom"));
    }

    @Test
    public void theStartConfiguresTheDeepLinkRouterThePlayerReads() {
        // The cast fails unless the router is a DeepLinkRouter, and a fresh start holds no pending
        // links.
        assertFalse(((DeepLinkRouter) AttributionHub.instance().router).hasPendingLinks());
    }

    @Test
    public void theStartRunsTheDramaDelegate() {
        Application app = ApplicationProvider.getApplicationContext();
        // assertSame proves the delegate holds this very application object, not a copy or another
        // context.
        assertSame(app, ((DramaAppDelegate) DramaNotificationHelper.callback.delegate).application);
        assertNotNull(AdManager.callback);
        assertNotNull(TelteRelApiController.getInstance().provider);
    }
}

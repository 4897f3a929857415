package com.zenvovia.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core3.AppLogger;
import app.deeplink.DeepLinkRouter;
import attribution.AttributionHub;
import logdir.LogDirectoryProvider;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationStartTest {

    @Test
    public void theStartWritesTheLogFileInItsPattern() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new AppLogger("Main").error("started", null);
        ShadowLooper.idleMainLooper();
        File log = new File(LogDirectoryProvider.getLogDirectory(app), "log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} E/CyteVel: \\[Main\\] started\n.*"));
    }

    @Test
    public void theStartConfiguresTheDeepLinkRouterThePlayerReads() {
        assertFalse(((DeepLinkRouter) AttributionHub.instance().router).hasPendingLinks());
    }
}

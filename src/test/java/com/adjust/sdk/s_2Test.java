/*
 * Runs s_2 with the application and 8, then polls for up to about 5 s (50 checks, 100 ms apart)
 * until a "profileInstalled" file appears in the app's files directory. The file may only be
 * written after run() has returned.
 */
package com.adjust.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class s_2Test {
    @Test
    public void type8RunsTheProfileInstallerInTheBackground() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File verification = new File(app.getFilesDir(), "profileInstalled");

        new s_2(app, 8).run();
        // Polling instead of a single check allows the file to be written on another thread after
        // run() returns.
        for (int i = 0; i < 50 && !verification.exists(); i++) {
            Thread.sleep(100);
        }

        assertTrue(verification.exists());
    }
}

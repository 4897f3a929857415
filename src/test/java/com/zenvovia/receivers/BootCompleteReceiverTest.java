/*
 * Checks that the app start and the boot-completed and package-replaced broadcasts each start
 * ToolbarService. After the start check, the test resets ServiceStarter's shared instance and the
 * record of started services. It lets the app count as exempt from battery optimizations. It idles
 * the main looper after each broadcast, since receivers run there.
 */
package com.zenvovia.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;

import androidx.test.core.app.ApplicationProvider;

import com.zenvovia.service.ToolbarService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.ServiceStarter;

/** The app's start posts the toolbar service; the system's boot and app-update broadcasts restart it. */
@RunWith(RobolectricTestRunner.class)
public class BootCompleteReceiverTest {

    @Test
    public void startBootAndUpdateStartTheToolbarService() {
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ServiceStarter.instance = null;
        // The app is exempt from battery optimizations, so a foreground service may start from the background.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Forgets the start made at launch, so the next getNextStartedService can only come from a
        // broadcast.
        shadowOf(app).clearStartedServices();

        // Setting the app's own package keeps the broadcast to the app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(app.getMainLooper()).idle();
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

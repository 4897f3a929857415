package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.torvetor.ToggleItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

/** The developer screen: About's long press opens it once the developer door is open; its toggles are stored. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperActivityTest {

    @Test
    public void aboutLongPressOpensTheDeveloperScreenWhoseStagingToggleIsStored() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(2131363995);
        version.performLongClick();
        assertNull(shadowOf(about).getNextStartedActivity());

        AppPreferences.INSTANCE.putBoolean(about, "developer_door_opened", true);
        version.performLongClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), next.getComponent().getClassName());

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, next).setup().get();
        for (Object row : developer.adapter.items) {
            if (row instanceof ToggleItemView && "Use Staging Server".equals(((ToggleItemView) row).title)) {
                ((ToggleItemView) row).toggleButton.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.INSTANCE.getBoolean(developer, "use_staging_server", false));
    }
}

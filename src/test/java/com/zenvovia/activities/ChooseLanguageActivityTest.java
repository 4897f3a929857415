/*
 * Picks French on the language screen and follows the restart. The code is stored, the screen
 * finishes, and LandingActivity is started from the application. A freshly built MainActivity then
 * shows its Home tab title in French. Choosing a language changes locale state for the whole
 * process. The After method therefore restores the default locale and clears
 * LocaleUtils.appLocale, so later tests run in the device language.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.drama.DramaStores;
import app.util.LocaleUtils;

import com.welvelix.common.ui.torvetor.TorveTor;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPreferences;

import you.drama.shorts.R;

/** The language screen as Profile opens it: the chosen language is stored, applied, and the app starts over in it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {
    /**
     * Captured when the test instance is created, before the test changes the default, so the
     * After method can restore it.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void keepTheDeviceLanguage() {
        LocaleUtils.appLocale = null;
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void choosingFrenchStartsTheAppOverInFrench() {
        DramaStores.reset();
        Application app = ApplicationProvider.getApplicationContext();
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        TorveTor list = activity.findViewById(2131363703);
        // The list has one row per entry in languageCodes.
        assertEquals(activity.languageCodes.length, list.getChildCount());
        // Row index 10 is expected to store fr, so changing the order of languageCodes moves
        // French and breaks this click.
        list.getChildAt(10).performClick();
        assertEquals("fr", AppPreferences.INSTANCE.getString(activity, "language", null));
        assertTrue(activity.isFinishing());

        // Advancing the looper by 500 ms runs the delayed restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The restart is started through the application, not the finishing activity, so it is
        // read from shadowOf(app).
        assertEquals(LandingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView home = main.tabHost.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_title);
        assertEquals("Accueil", home.getText().toString());
    }
}

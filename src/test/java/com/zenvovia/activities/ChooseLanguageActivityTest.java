package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseLanguageActivityTest {

    @Test
    public void choosingALanguageStoresItsCode() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        TorveTor list = activity.findViewById(2131363703);
        assertEquals(activity.languageCodes.length, list.getChildCount());
        list.getChildAt(10).performClick();
        assertEquals("fr", AppPreferences.INSTANCE.getString(activity, "language", null));
        assertTrue(activity.isFinishing());
    }
}

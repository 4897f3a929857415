/*
 * Checks that tapping upgrade on the remove-ads sheet starts PurchaseLicenseActivity with the
 * purchase scene RemoveAdsDialog and finishes the host activity. The main looper is idled once so
 * the sheet's fragment commit runs and the sheet can be found by its tag. It is idled again after
 * the click so the start and the finish are recorded.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.cytevel.ui.activities.PurchaseLicenseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoveAdsActivityTest {

    @Test
    public void upgradeOpensThePurchaseScreenAndCloses() {
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RemoveAdsBottomSheetDialogFragment");
        // A dialog fragment's content sits in its dialog's window, so the button is looked up
        // there.
        sheet.getDialog().findViewById(R.id.btn_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseLicenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RemoveAdsDialog", next.getStringExtra("purchase_scene"));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Stores a push message marked show_in_app with action_type "upgrade", then shows
 * PromptDialogFragment on a plain FragmentActivity. The positive button must start
 * PurchaseLicenseActivity with purchase_scene "push_message". Afterwards the notifier must hold no
 * latest message, so acting on a message removes it.
 */
package ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import app.push3.PushNotifier;

import com.cytevel.ui.activities.PurchaseLicenseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A push message kept for the app shows in the prompt dialog; its "upgrade" action opens the purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class PromptDialogFragmentTest {

    @Test
    public void anUpgradeMessageLeadsToThePurchaseScreen() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        PushNotifier notifier = PushNotifier.getInstance(app);
        // showMessage returns true when it keeps this message for the app.
        assertTrue(notifier.showMessage("p1", "message", new JSONObject().put("title", "Go ad-free")
                .put("content", "Watch without ads").put("show_in_app", true).put("action_type", "upgrade")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Showing the dialog commits a fragment transaction on the main looper. Idling runs that
        // transaction before the fragment is looked up by its tag.
        new PromptDialogFragment().showDialog(activity, "PushMessageDialog");
        shadowOf(Looper.getMainLooper()).idle();
        PromptDialogFragment prompt = (PromptDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PushMessageDialog");

        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work started by the click is posted, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities instead of launching them; this is the intent the
        // click produced.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseLicenseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push_message", next.getStringExtra("purchase_scene"));
        assertNull(notifier.loadLatestMessage());
    }
}

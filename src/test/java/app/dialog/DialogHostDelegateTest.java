/*
 * Checks that a dialog requested after the host activity saved its state is not committed at once.
 * Instead it is tracked as pending under its tag and added once the activity resumes.
 */
package app.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogHostDelegateTest {
    public static class Host extends DialogFragmentActivity {
    }

    @Test
    public void dialogShownAfterStateSavedWaitsForResume() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        // Pausing, stopping and saving state puts the fragment manager in the state where the host
        // must defer the dialog instead of showing it.
        controller.pause().stop().saveInstanceState(new android.os.Bundle());

        host.showDialogFragment(new DialogFragment(), "later");
        assertNull(host.getSupportFragmentManager().findFragmentByTag("later"));
        // The helper reports the tag as pending even though no fragment with that tag exists yet.
        assertTrue(host.fragmentHelper.isDialogShowingOrPending("later"));

        controller.start().resume();
        // Resuming replays the deferred request, so the fragment is now found under its tag.
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("later"));
        // Destroyed here, so a later test's night-mode change does not recreate it on a stale window.
        controller.pause().stop().destroy();
    }
}

package ui.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import ads3.AdsManager;

import com.zenvovia.activities.DeveloperActivity;
import com.zenvovia.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
public class ExitAppDialogTest {

    /** The ads core an earlier test's application set up may have started: this test needs one not started yet. */
    @Before
    @After
    public void dropAdsCore() {
        AdsManager.instance = null;
    }

    @Test
    public void exitConfirmationHoldsANativeAdSlotAndExitCloses() {
        // The main screen's own dialog, on a plain screen (the tabs are not needed for it).
        DeveloperActivity main = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        new MainActivity.FinishActivityFragment().show(main.getSupportFragmentManager(), "ExitAppDialog");
        shadowOf(Looper.getMainLooper()).idle();

        ExitAppDialog dialog = (ExitAppDialog) main.getSupportFragmentManager().findFragmentByTag("ExitAppDialog");
        assertNotNull(dialog);
        // The ad slot shows its placeholder; before the ads start the native ad waits in the queue.
        assertEquals(1, ((ViewGroup) dialog.getView().findViewById(R.id.ll_ads)).getChildCount());
        assertNotNull(dialog.nativeAd);
        assertEquals(1, AdsManager.getInstance().pendingPresenters.fullScreenQueue.size());

        dialog.getView().findViewById(R.id.btn_exit_app).performClick();
        assertTrue(main.isFinishing());
    }
}

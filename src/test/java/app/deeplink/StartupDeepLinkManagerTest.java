/*
 * Covers deep-link parsing and the startup manager that decides whether a parsed link may
 * navigate. Parsing accepts only the open_drama path on the expected host with a non-empty drama
 * id. The manager routes an explicit intent link, hands it as the active target to a new instance,
 * refuses a deferred link that arrives after it, and skips ids already attempted. A deferred link
 * routes once the inputs are read and the main screen is visible. setUp clears the static
 * instance, prefs and flow id, so no test inherits another's routing state.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.core3.AppContextHolder;
import app.holder2.TaggedHolder;

import com.zenvovia.common.DeepLinkIntents.DeepLinkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartupDeepLinkManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        AppContextHolder.init(app);
        StartupDeepLinkManager.instance = null;
        StartupDeepLinkEvents.prefs = null;
        StartupDeepLinkEvents.currentFlowId = null;
    }

    /**
     * Every parse uses the google_ads source and a holder carrying the link id and entry; the link
     * id comes back as trackingInfo.slotB.
     */
    private static DeepLinkData parse(String uri, String link, String entry) {
        return DeepLinkHandler.parseDeepLink("google_ads", Uri.parse(uri),
                new TaggedHolder(7, "flow", link, entry, null), null);
    }

    @Test
    public void openDramaLinkGivesItsDramaAndOtherLinksNone() {
        // The drama_id_ prefix is stripped, so drama_id_42 yields 42, which also appears as slotD.
        DeepLinkData data = parse("https://open.app/open_drama?drama_id=drama_id_42", "L1", "intent");
        assertEquals("42", data.dramaId);
        assertTrue(data.isDrama);
        assertEquals("L1", data.trackingInfo.slotB);
        assertEquals("42", data.trackingInfo.slotD);
        assertNull(parse("https://open.app/open_drama", "L2", "intent"));
        // A prefix with nothing after it counts as no id, so this parses to null, the same as a
        // missing parameter.
        assertNull(parse("https://open.app/open_drama?drama_id=drama_id_", "L3", "intent"));
        assertNull(parse("https://open.app/other?drama_id=7", "L4", "intent"));
        assertNull(parse("https://elsewhere.app/open_drama?drama_id=7", "L5", "intent"));
    }

    @Test
    public void intentLinkRoutesOnceSurvivesRestartAndBeatsDeferredLinks() {
        StartupDeepLinkManager manager = new StartupDeepLinkManager(app);
        // Both flags are set by hand so the manager is already past its startup gates when the
        // link arrives.
        manager.state.sessionActive = true;
        manager.state.inputsReady = true;
        DeepLinkData link = parse("https://open.app/open_drama?drama_id=42", "L1", "intent");
        assertTrue(manager.tryNavigate(link, false));
        assertSame(link, manager.getActiveTarget());
        // a deferred link in the same session does not replace the explicit one
        assertFalse(manager.tryNavigate(parse("https://open.app/open_drama?drama_id=9", "L2", "google_ddl"), false));

        // A fresh instance on the same application reads back the routed link and marks it as
        // restored.
        StartupDeepLinkManager restarted = new StartupDeepLinkManager(app);
        assertTrue(restarted.getActiveTarget().restored);
        assertEquals("42", restarted.getActiveTarget().dramaId);
        // Marking L9 as attempted makes the manager refuse even an intent link that carries that
        // id.
        restarted.attemptedLinks.add("L9");
        assertFalse(restarted.tryNavigate(parse("https://open.app/open_drama?drama_id=5", "L9", "intent"), false));
    }

    @Test
    public void deferredLinkRoutesAfterMainTurnsVisibleOnceInputsAreRead() {
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(app);
        manager.state.sessionActive = true;
        // Reading both named inputs makes the inputs ready. The idle lets any posted update run
        // before the main screen is reported visible.
        StartupDeepLinkManager.onInputRead(app, "install_referrer");
        StartupDeepLinkManager.onInputRead(app, "facebook_deferred_link");
        shadowOf(Looper.getMainLooper()).idle();
        manager.onMainVisibilityChanged(true);
        assertTrue(manager.tryNavigate(parse("https://open.app/open_drama?drama_id=9", "L2", "google_ddl"), false));
    }
}

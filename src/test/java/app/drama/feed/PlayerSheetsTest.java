/*
 * Hosts the player's sheets and dialogs in a bare FragmentActivity and checks what each sends back
 * as fragment results. A listener collects these into a list in arrival order. The unlock page,
 * dub choice and episode choice each report one action string under their own key. The two ad-page
 * tests check that the loading view shows only after a delay. They also check that AdsManager's
 * queue of waiting native full-screen entries loses the page's entry when the page is removed.
 */
package app.drama.feed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerSheetsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own activity and empty
     * results list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    /**
     * Records the named field of each result bundle sent under the key; the activity is the
     * lifecycle owner and is resumed by setup(), so results arrive as soon as they are set.
     */
    private void listen(String key, String field) {
        activity.getSupportFragmentManager().setFragmentResultListener(key, activity,
                (k, bundle) -> results.add(bundle.getString(field)));
    }

    @Test
    public void unlockPageShowsItsEpisodeAndAsksToUnlock() {
        listen("drama_unlock", "action");
        DramaUnlockFragment fragment = new DramaUnlockFragment();
        Bundle args = new Bundle();
        args.putInt("episode", 0);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Episode index 0 is labelled "EP 1", so the shown number is one more than the argument.
        assertEquals("EP 1", ((TextView) fragment.requireView().findViewById(R.id.tv_unlock_episode)).getText().toString());
        fragment.requireView().findViewById(R.id.btn_unlock_now).performClick();
        assertEquals(List.of("unlock_now"), results);
    }

    @Test
    public void dubSheetReportsOnlyAChangedChoice() {
        listen("dub_selection", "selected_item");
        DubSelectionFragment fragment = new DubSelectionFragment();
        Bundle args = new Bundle();
        args.putString("initial_selected_item", "original");
        fragment.setArguments(args);
        fragment.showDialog(activity, "dub");
        // Idling the main looper runs the posted transaction that adds the dialog, without which
        // requireView would fail.
        ShadowLooper.idleMainLooper();
        fragment.requireView().findViewById(R.id.tv_original).performClick();
        // Picking "original" when it was already the initial choice sends no result.
        assertEquals(List.of(), results);
        // A second dialog with the same arguments starts again from "original", so picking
        // "dubbed" is a change and produces exactly one result.
        fragment = new DubSelectionFragment();
        fragment.setArguments(args);
        fragment.showDialog(activity, "dub");
        ShadowLooper.idleMainLooper();
        fragment.requireView().findViewById(R.id.tv_dubbed).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dubbed"), results);
    }

    @Test
    public void episodeChoiceSendsOneResultAndDismissCountsAsContinue() {
        listen("for_you_episode_choice", "action");
        EpisodeChoiceDialog first = new EpisodeChoiceDialog();
        first.showDialog(activity, "choice");
        ShadowLooper.idleMainLooper();
        first.requireView().findViewById(R.id.btn_start_ep1).performClick();
        ShadowLooper.idleMainLooper();
        EpisodeChoiceDialog second = new EpisodeChoiceDialog();
        second.showDialog(activity, "choice");
        ShadowLooper.idleMainLooper();
        second.dismiss();
        ShadowLooper.idleMainLooper();
        // One click gives one result and a dismiss with no choice gives "continue", so the two
        // dialogs add exactly these two entries in this order.
        assertEquals(List.of("start_ep1", "continue"), results);
    }

    @Test
    public void adPageShowsItsLoadingViewWhileNoAdIsReady() {
        app.drama.background.FullscreenAdFragment page = new app.drama.background.FullscreenAdFragment();
        Bundle args = new Bundle();
        args.putString("scene_id", "N_DramaPlayFullNative");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Straight after being added, with no ad ready, the loading view is still gone; it becomes
        // visible within 600 ms of main-looper time.
        assertEquals(android.view.View.GONE, page.loadingView.getVisibility());
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(android.view.View.VISIBLE, page.loadingView.getVisibility());
    }

    @Test
    public void adPageClosedBeforeTheAdsStartLeavesNoAdWaiting() {
        // Clearing the AdsManager singleton starts the queue empty, so the single entry counted
        // next belongs to this page.
        ads3.AdsManager.instance = null;
        app.drama.background.FullscreenAdFragment page = new app.drama.background.FullscreenAdFragment();
        // This page gets no scene_id argument, unlike the one in the previous test.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(1, ads3.AdsManager.getInstance().pendingPresenters.nativeFullScreenQueue.size());
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertEquals(0, ads3.AdsManager.getInstance().pendingPresenters.nativeFullScreenQueue.size());
    }
}

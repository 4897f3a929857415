package com.cytevel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drama.list.DramaCompleteRecommendationFragment;
import app.drama.list.DramaDetailsFragment;
import app.content.model.BlockType;
import app.drama.DramaDataController;
import app.drama2.PaidDramaStore;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

/** The player as Home, For You and the paid-drama links open it, on dramas from the content server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DramaPlayActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        contentserver.ContentServer.start();
    }

    private DramaPlayActivity open(Intent intent) throws InterruptedException {
        DramaPlayActivity activity = Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().get();
        await(() -> activity.pagerAdapter != null);
        return activity;
    }

    private DramaPlayActivity openFromHome(String dramaId) throws InterruptedException {
        DramaPlayActivity.launch(application, dramaId, "home");
        return open(shadowOf(application).getNextStartedActivity());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Fragment> T sheet(DramaPlayActivity activity, String tag) throws InterruptedException {
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    private static void clickItem(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeOpensTheDramaOnItsFirstEpisode() throws Exception {
        DramaPlayActivity activity = openFromHome("d1003_self");
        assertEquals("My roommate is a ghost", activity.bottomTitleView.getText().toString());
        assertEquals(6, activity.pagerAdapter.getItemCount());
        await(() -> activity.currentEpisode == 1);
        assertEquals(1, activity.currentEpisode);
    }

    @Test
    public void detailsSheetShowsTheDramaAndAnEpisodeTapTurnsThePage() throws Exception {
        DramaPlayActivity activity = openFromHome("d1001_self");
        activity.findViewById(R.id.ll_episodes).performClick();
        DramaDetailsFragment details = sheet(activity, "drama_details_fragment");
        assertEquals("The billionaire's secret bride", details.titleText.getText().toString());
        clickItem(details.episodesRecycler, 2);
        assertEquals(activity.pagerAdapter.findEpisodeIndex(3), activity.pager.getCurrentItem());
        await(() -> activity.currentEpisode == 3);
        assertEquals(3, activity.currentEpisode);
    }

    @Test
    public void playSpeedSheetSetsTheSpeed() throws Exception {
        DramaPlayActivity activity = openFromHome("d1002_self");
        activity.playSpeedView.performClick();
        Fragment speeds = sheet(activity, "play_speed");
        clickItem(speeds.requireView().findViewById(R.id.rv_play_speed), 4);
        assertEquals("1.5X", activity.playSpeedView.getText().toString());
        assertEquals(1.5f, activity.playerController.player.volume, 0f);
    }

    @Test
    public void aLockedEpisodeOfAPaidDramaOpensThePurchaseScreen() throws Exception {
        PaidDramaStore.addPaidDramaId(application, "d1004_self");
        DramaPlayActivity activity = openFromHome("d1004_self");
        activity.pager.setCurrentItem(activity.pagerAdapter.findEpisodeIndex(11), false);
        ShadowLooper.idleMainLooper();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseLicenseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("PaidDramaLock", purchase.getStringExtra("purchase_scene"));
        assertEquals(11, purchase.getIntExtra("paid_drama_lock_episode", 0));
        // Later locked pages show the unlock page, whose button leads to the purchase screen too.
        activity.pager.setCurrentItem(activity.pagerAdapter.findEpisodeIndex(12), false);
        Fragment unlock = sheet(activity, "drama_unlock_fragment");
        unlock.requireView().findViewById(R.id.btn_unlock_now).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PaidDramaLock", shadowOf(activity).getNextStartedActivity().getStringExtra("purchase_scene"));
    }

    @Test
    public void forYouOffersToStartFromEpisodeOne() throws Exception {
        DramaPlayActivity.launchWithOptions(application, "d1002_self", "for_you", 4, 0f, 0, true, null);
        DramaPlayActivity activity = open(shadowOf(application).getNextStartedActivity());
        await(() -> activity.currentEpisode == 4);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        Fragment choice = sheet(activity, "ForYouEpisodeChoiceBottomSheet");
        choice.requireView().findViewById(R.id.btn_start_ep1).performClick();
        await(() -> activity.currentEpisode == 1);
        assertEquals(activity.pagerAdapter.findEpisodeIndex(1), activity.pager.getCurrentItem());
    }

    @Test
    public void theLastEpisodeEndingRecommendsAnotherDrama() throws Exception {
        DramaPlayActivity.launchWithOptions(application, "d1006_self", "slides", 5, 0f, 0, false, null);
        DramaPlayActivity activity = open(shadowOf(application).getNextStartedActivity());
        await(() -> activity.currentEpisode == 5 && activity.findFragment(activity.pager.getCurrentItem()) != null
                && activity.findFragment(activity.pager.getCurrentItem()).currentEpisode != null);
        activity.playbackListener.onPlayingChanged(activity.findFragment(activity.pager.getCurrentItem()).currentEpisode, true);
        DramaCompleteRecommendationFragment next = sheet(activity, "DramaCompleteRecommendationDialogFragment");
        await(() -> next.dataLoaded);
        next.playButton.performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !DramaPlayActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(next.dramaId, intent.getStringExtra("drama_id"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndTheConfirmationCanContinueOrLeave() throws Exception {
        DramaPlayActivity activity = openFromHome("d1003_self");
        activity.findViewById(R.id.iv_back).performClick();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        Fragment exit = sheet(activity, "DramaExitConfirmationDialogFragment");
        assertFalse(activity.isFinishing());
        exit.requireView().findViewById(R.id.tv_continue_watching).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DramaExitConfirmationDialogFragment"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dubSwitchOpensTheDubbedVersionOfTheDrama() throws Exception {
        DramaDataController shelves = DramaDataController.getInstance(application);
        shelves.getDramaByBlockType(BlockType.NEW);
        shelves.getDramaByBlockType(BlockType.DUBBED);
        DramaPlayActivity activity = openFromHome("d1006_self");
        await(() -> activity.dubbedView.getVisibility() == View.VISIBLE);
        activity.dubbedView.performClick();
        Fragment dub = sheet(activity, "DubSelectionBottomSheetFragment");
        dub.requireView().findViewById(R.id.tv_dubbed).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && !DramaPlayActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("d1005_self", intent.getStringExtra("drama_id"));
        assertEquals("dub_switch", intent.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }
}

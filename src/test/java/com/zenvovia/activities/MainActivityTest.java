/*
 * Most checks read the screen's fields and shadows after idling the main looper, because fragments
 * and dialogs are committed through posted work. Two tests assert on log text gathered by logOf,
 * so renaming the logged messages breaks them. The push-topic test reads shared preferences
 * written by background work. It polls for a timestamp, then waits for ThreadPools.mediumExecutor
 * to drain before its last read.
 */
package com.zenvovia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.dialogs.DialogClickHandler;
import app.drama.DramaStores;
import app.push3.PushNotifier;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import you.drama.shorts.R;

/**
 * The main screen: its tab bar shows Home, For You and Profile and switches the page; back asks before leaving;
 * leaving For You asks for a rating; what its framework base does on create, on resume and for a purchase result.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabBarSwitchesPagesAndBackAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.tabHost.tabLayout;
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString();
        }
        assertEquals("[Home, For You, Profile]", java.util.Arrays.toString(titles));
        // For You is the tab selected when the screen opens.
        assertEquals("ForYou", activity.tabHost.selectedTag);

        // Clicks the third tab's own view, as a tap would.
        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile", activity.tabHost.selectedTag);
        // The selected tag and the pager index move together.
        assertEquals(2, activity.tabHost.viewPager.getCurrentItem());
        // Leaving For You while the app is not rated yet asks for a rating.
        assertEquals(RateStarsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back opens ExitAppDialog instead of finishing; only its exit button finishes the
        // activity.
        DialogFragment exit = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExitAppDialog");
        exit.getDialog().findViewById(R.id.btn_exit_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Runs the screen with its loggers writing to the system log at debug level; returns what they wrote. */
    private static String logOf(Runnable run) {
        boolean customSink = AppLogger.useCustomSink;
        int level = AppLogger.level;
        AppLogger.useCustomSink = false;
        AppLogger.level = 2;
        try {
            // The log is cleared first, so only lines from this run are returned.
            ShadowLog.clear();
            run.run();
            StringBuilder log = new StringBuilder();
            ShadowLog.getLogs().forEach(item -> log.append(item.msg).append('\n'));
            return log.toString();
        } finally {
            AppLogger.useCustomSink = customSink;
            AppLogger.level = level;
        }
    }

    @Test
    public void resumeChecksInAppBillingMessagesAndForAnUpdate() {
        String log = logOf(() -> {
            // setup resumes once and pause().resume() resumes again, which is why the update check
            // is expected twice.
            Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the occurrences. Two occurrences give three pieces, and 3 - 1 = 2.
        assertEquals(2, log.split("\\[UpdateController\\] checkUpdateAvailabilityAndShowDialog", -1).length - 1);
        assertTrue(log.contains("startIabClient"));
        // Resume is expected to run the in-app billing message check rather than log that it
        // skipped it.
        assertTrue(!log.contains("skip showInAppMessagesIfInGracePeriodOrPaymentHold"));
    }

    @Test
    public void purchaseFromTheMainScreenEndsWithALicenceCheck() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking a handler built for sku_1 starts an activity for result; its data string should
        // name the SKU and this package.
        new DialogClickHandler(7, activity.delegate, "sku_1").onClick(null, 0);
        // peek leaves the intent queued, and receiveResult uses that same intent to find the
        // request it answers.
        Intent manage = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertTrue(manage.getDataString().contains("sku=sku_1&package=" + activity.getPackageName()));

        // Delivering RESULT_OK for that request is expected to log a licence refresh.
        String log = logOf(() -> shadowOf(activity).receiveResult(manage, Activity.RESULT_OK, null));
        assertTrue(log.contains("==> refreshLicense"));
    }

    @Test
    public void pushMessageKeptForTheAppIsPromptedAndItsButtonOpensItsLink() throws Exception {
        // The singleton is cleared, so the message is kept by a fresh notifier built for this
        // application.
        PushNotifier.instance = null;
        // show_in_app set to true keeps the message for a prompt when MainActivity opens.
        PushNotifier.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).showMessage("p1", "message",
                new JSONObject().put("content", "New dramas").put("show_in_app", true)
                        .put("action_type", "open_url").put("url", "https://example.org/n"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PushMessageDialog");
        ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other activities may start before the link, so intents are skipped until the first
        // ACTION_VIEW one.
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals("https://example.org/n", next.getDataString());
    }

    @Test
    public void pushTopicsAreRefreshedOnceADay() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.SharedPreferences prefs = app.getSharedPreferences("th_drama_shorts_config", 0);
        DramaStores.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Polls up to 500 times, 10 ms apart (about 5 seconds), until background work writes
        // last_subscribe_time.
        for (int i = 0; i < 500 && prefs.getLong("last_subscribe_time", 0) == 0; i++) {
            Thread.sleep(10);
        }
        // The stored topic list is the empty JSON array, so no topics were subscribed.
        assertEquals("[]", prefs.getString("last_time_subscribed_topics", null));

        // A timestamp one minute old is within a day, so the second start is expected to leave it
        // unchanged.
        long earlier = System.currentTimeMillis() - 60_000;
        prefs.edit().putLong("last_subscribe_time", earlier).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the medium executor has no running or queued task, so any refresh would
        // already have written before the value is read.
        while (ThreadPools.mediumExecutor.getActiveCount() > 0 || !ThreadPools.mediumExecutor.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        assertEquals(earlier, prefs.getLong("last_subscribe_time", 0));
    }
}

/*
 * Uses the Screen activity from BackToFrontAppOpenAdControllerTest to check two behaviours. A
 * Runnable queued in pendingTasks runs once on the first resume, after which the list is empty. An
 * entry put in savedState survives recreate.
 */
package com.welvelix.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ads3.BackToFrontAppOpenAdControllerTest.Screen;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThinkActivityTest {

    @Test
    public void resumeRunsAPendingTaskOnce() {
        // The activity is created and started but not resumed, so the task is queued before any
        // resume could run it.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create().start();
        AtomicInteger runs = new AtomicInteger();
        Runnable task = runs::incrementAndGet;
        controller.get().pendingTasks.add(task);

        controller.resume();
        ShadowLooper.idleMainLooper();
        // A second pause and resume must not run the task again, so the count stays at 1.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();

        assertEquals(1, runs.get());
        assertTrue(controller.get().pendingTasks.isEmpty());
    }

    @Test
    public void recreationKeepsTheSavedState() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        controller.get().savedState.put("draft", "hello");

        // Robolectric's recreate destroys the activity and builds a new instance, so get() now
        // returns the new one, whose savedState must still hold the draft.
        controller.recreate();

        assertEquals("hello", controller.get().savedState.get("draft"));
    }
}

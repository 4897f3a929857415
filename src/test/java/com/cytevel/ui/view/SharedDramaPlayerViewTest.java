/*
 * Drives a SharedDramaPlayerView under Robolectric through a tap, a fast-forward start and stop,
 * and a seek-bar drag. Each PlayerCallback call is recorded in one list, so a single equality
 * check proves both which callbacks fire and their order. The test then checks what the first
 * frame does to the thumbnail and what suppressing the seek bar does to it.
 */
package com.cytevel.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.carousel.PlayerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSeekBar;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedDramaPlayerViewTest {

    @Test
    public void tapLongPressAndSeekReachThePageDelegate() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedDramaPlayerView view = new SharedDramaPlayerView(activity);
        // Each delegate method appends a fixed label, so the expected list further down reads as
        // the sequence of events.
        List<String> calls = new ArrayList<>();
        view.setDelegate(new PlayerCallback() {
            public void onPlaybackStateChanged() { calls.add("toggle"); }
            public void onResume() { calls.add("fast"); }
            public void onAdReady() { calls.add("normal"); }
            public void onPause() { calls.add("drag"); }
            public void onAdStarted() { calls.add("drop"); }
            public void setProgress(float fraction) { calls.add("seek " + fraction); }
        });
        view.performClick();
        view.fastForwardController.startFastForward();
        view.fastForwardController.stopFastForward();
        // A max of 200 and a progress of 50 make the reported fraction 50 / 200 = 0.25, which is
        // why the expected list holds "seek 0.25".
        view.progressBar.setMax(200);
        view.progressBar.setProgress(50);
        ShadowSeekBar seekBar = shadowOf(view.progressBar);
        // There is no touch input here, so the listener is taken from the Robolectric shadow and
        // start then stop tracking are called to replay a drag.
        seekBar.getOnSeekBarChangeListener().onStartTrackingTouch(view.progressBar);
        seekBar.getOnSeekBarChangeListener().onStopTrackingTouch(view.progressBar);
        // The seek is expected before "drop", so the delegate receives the progress before the
        // drag-end call; "fast" and "normal" follow the fast-forward start and stop.
        assertEquals(List.of("toggle", "fast", "normal", "drag", "seek 0.25", "drop"), calls);
        // The dragging flag must be cleared once tracking stops.
        assertFalse(view.dragging);

        view.onFirstFrame();
        assertEquals(View.GONE, view.thumbnailView.getVisibility());
        view.setSeekBarSuppressed(true);
        assertFalse(view.progressBar.isEnabled());
    }
}

/*
 * Shows a ProgressDialogFragment in a bare FragmentActivity, passing a Parameter of message,
 * progress and maximum as a parcelable argument. The test checks the message, the percentage and
 * the progress pair the dialog shows.
 */
package com.welvelix.common.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import you.drama.shorts.R;

/**
 * A plain Application keeps the app's own start out of this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProgressDialogFragmentTest {

    @Test
    public void showsMessageAndProgressOfItsParameter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = "Sending";
        parameter.progress = 3;
        parameter.maxProgress = 4;
        Bundle args = new Bundle();
        args.putParcelable("parameter", parameter);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        fragment.showDialog(activity, "progress");
        // Runs the pending fragment transaction so the dialog exists before it is read.
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        assertEquals("Sending", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        // Progress 3 of 4 is 0.75, shown as 75%.
        assertEquals("75%", ((TextView) dialog.findViewById(R.id.tv_percentage)).getText().toString());
        // The same two numbers, joined by a slash.
        assertEquals("3/4", ((TextView) dialog.findViewById(R.id.tv_progress_value)).getText().toString());
    }
}

/*
 * Builds a TitleBar in a bare FragmentActivity and sets its menu text and back listener through
 * its TitleBarController, then resets the bar. The test checks the title text, that the back
 * button is visible, and that a click on it reaches the listener.
 */
package com.welvelix.common.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.drama.ui.TitleBarController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import you.drama.shorts.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TitleBarTest {

    @Test
    public void showsTitleAndBackButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TitleBar titleBar = new TitleBar(activity, null);
        // A one-element array lets the lambda record the click, as lambdas can only capture
        // effectively final locals.
        boolean[] backClicked = {false};
        TitleBarController controller = titleBar.getConfigure();
        controller.setMenuText("Privacy");
        controller.setNavigationClickListener(v -> backClicked[0] = true);
        controller.resetTitleBar();

        // Both the title and the back button are found inside the mode_view child.
        TextView title = titleBar.findViewById(R.id.mode_view).findViewById(R.id.th_tv_title);
        assertEquals("Privacy", title.getText().toString());
        View back = titleBar.findViewById(R.id.mode_view).findViewById(R.id.th_btn_title_left_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(backClicked[0]);
    }
}

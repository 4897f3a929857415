/*
 * Starts each permission-guide activity in turn under Robolectric and checks what it shows. The
 * dialog guides sit in one ordered map from activity class to the text of their first step. Each
 * guide is built with the same extras and its latest dialog is found; the text gathered by
 * shownText must contain that step, and the positive button must finish the activity. The animated
 * enable guide is checked through its views and its got-it button.
 */
package com.welvelix.common.permissionguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import you.drama.shorts.R;

/** The vendor guides, each started directly: each shows its steps and closes on "Got it". */
@RunWith(RobolectricTestRunner.class)
public class AntiKilledGuidesTest {

    @Test
    public void eachDialogGuideShowsItsStepsAndClosesOnGotIt() {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        String name = app.getString(R.string.app_name);
        // A LinkedHashMap runs the guides in the order listed. Each assertion message is the
        // guide's simple name, so a failure names the guide.
        Map<Class<? extends Activity>, String> firstSteps = new LinkedHashMap<>();
        firstSteps.put(DataDocumentGuideDialogActivity.class, app.getString(R.string.dialog_msg_click_bottom_button));
        firstSteps.put(HuaweiAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_huawei_how_to_anti_killed_1));
        firstSteps.put(MeizuAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_meizu_how_to_anti_killed_1, name));
        firstSteps.put(MiuiAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_miui_how_to_anti_killed_new, name));
        firstSteps.put(MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_miui_how_to_anti_killed_1));
        firstSteps.put(OnePlusAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_oneplus_how_to_anti_killed_1));
        firstSteps.put(OppoAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_oppo_how_to_anti_killed_1, name));
        firstSteps.put(VivoAntiKilledGuideDialogActivity.class, app.getString(R.string.dialog_msg_vivo_how_to_anti_killed_1));
        // The tap-and-enable guide shows the message without its tags, then the two tap words.
        // With shownText adding a line break after each TextView, three shown TextViews in a row
        // give "Find the app\nBattery\nAllow\n", which contains this string.
        firstSteps.put(CommonAnimGuideTapAndEnableDialogActivity.class, "Find the app\nBattery\nAllow");
        // One template of extras for all guides; each start copies it, so setting the component
        // never changes the template.
        Intent extras = new Intent().putExtra("Message", "Find <b>the app</b>")
                .putExtra("TapOneWord", "Battery").putExtra("TapTwoWord", "Allow");

        for (Map.Entry<Class<? extends Activity>, String> guide : firstSteps.entrySet()) {
            Activity activity = Robolectric.buildActivity(guide.getKey(), new Intent(extras).setClass(app, guide.getKey())).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The current guide's dialog is the latest one shown, as each guide starts only after
            // the previous one's checks.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(guide.getKey().getSimpleName(), dialog.isShowing());
            assertTrue(guide.getKey().getSimpleName(), shownText(dialog.getWindow().getDecorView()).contains(guide.getValue()));

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the click's queued work before the finishing state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(guide.getKey().getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void animatedEnableGuideShowsTheMessageAndTheWordToTap() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommonAnimGuideEnableDialogActivity.class)
                .putExtra("Message", "Turn on <b>Auto start</b>").putExtra("TapOneWord", "Auto start")
                .putExtra("ShouldShowAppIcon", true);
        CommonAnimGuideEnableDialogActivity activity =
                Robolectric.buildActivity(CommonAnimGuideEnableDialogActivity.class, intent).setup().get();
        // The bold tags in the message are not part of the shown text.
        assertEquals("Turn on Auto start", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Auto start", ((TextView) activity.findViewById(R.id.tv_tap_two)).getText().toString());
        // ShouldShowAppIcon is true here, so the icon view must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_icon).getVisibility());

        activity.findViewById(R.id.btn_got_it).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The text of every shown TextView under the view, one after another. */
    private static String shownText(View view) {
        // A hidden view and everything under it add nothing, so text in hidden branches never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each TextView's text ends with a line break, which keeps neighbouring texts apart.
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        // Any other view that is not a group adds an empty string.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(shownText(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}

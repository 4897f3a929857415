/*
 * Shows a bottom guide panel that explains how to change a device setting, picked either by a
 * numeric guide type or by a ready-made message. showGuideDialog puts the type in SayWhat and -1
 * in LayoutResId, then posts a task carrying the caller and the Intent to the main looper after
 * 500 ms. onCreate reads SayWhat. A negative value shows the Message extra as given, while a
 * non-negative value picks a string resource and, for some types, a fallback guide layout through
 * a switch. The panel fades in and closes without an animation, and a back-press callback is added
 * at the end.
 */
package com.welvelix.common.permissionguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.appevents.l_2;
import com.moloco.sdk.acm.eventprocessing.f_2;
import com.welvelix.common.permissionguide.view.CommonGuideBottomDialogView;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.zenvovia.application.MainApplication;

import app.callbacks2.BasePresenter;
import app.core3.AppContextHolder;

import backpress.BackPressHandler;

import you.drama.shorts.R;

public class CommonGuideDialogActivity extends ThemedBaseActivity<BasePresenter> {
    public static final int defaultCode = 0;

    /**
     * The Handler is bound to the main looper, so the task runs on the main thread 500 ms later
     * whatever thread calls this. LayoutResId is always -1 from here, which leaves the layout to
     * inflateGuideView and the per-type fallbacks in onCreate.
     */
    public static void showGuideDialog(PermissionRequestAutoCloseActivity activity, int i) {
        Intent intent = new Intent(activity, CommonGuideDialogActivity.class);
        intent.putExtra("SayWhat", i);
        intent.putExtra("LayoutResId", -1);
        new Handler(Looper.getMainLooper()).postDelayed(new l_2(21, activity, intent), 500L);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        String formattedString;
        super.onCreate(bundle);
        // The fade-in applies to this activity's entry, and 0 gives the activity being covered no
        // animation.
        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);
        setContentView(R.layout.activity_common_guide_dialog);
        CommonGuideBottomDialogView commonGuideBottomDialogView = (CommonGuideBottomDialogView) findViewById(R.id.v_common_guide_bottom_dialog);
        commonGuideBottomDialogView.setOnPrimaryButtonClicked(new f_2(this, 9));
        // Both extras default to -1 when they are absent, so an Intent without SayWhat takes the
        // Message path.
        int intExtra = getIntent().getIntExtra("SayWhat", -1);
        int intExtra2 = getIntent().getIntExtra("LayoutResId", -1);
        // With no guide type and an empty Message there is nothing to show, so the activity
        // finishes at once; execution still continues past the branch and registers the back
        // callback below.
        if (intExtra < 0) {
            String stringExtra = getIntent().getStringExtra("Message");
            if (TextUtils.isEmpty(stringExtra)) {
                finish();
            } else {
                commonGuideBottomDialogView.showGuide(commonGuideBottomDialogView.inflateGuideView(intExtra2), stringExtra);
            }
        } else {
            // The app name is the format argument for most message templates below, for example
            // SayWhat 0, 17 and the 48 to 50 range.
            String string = ((MainApplication) AppContextHolder.application).getString(R.string.app_name);
            View inflateGuideView = commonGuideBottomDialogView.inflateGuideView(intExtra2);
            // Pick the guide message (and default guide layout) for the requested guide type
            switch (intExtra) {
                case 0:
                    // Some types nest one resource inside another: for example, SayWhat 2 formats
                    // dialog_msg_how_to_enable_auto_start with the autostart string as its
                    // argument, and 37 fills two arguments from power_strategy and no_limit.
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.th_dialog_msg_bind_notification, string);
                    break;
                case 2:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_how_to_enable_auto_start, commonGuideBottomDialogView.getFormattedString(R.string.autostart));
                    break;
                case 4:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_single_option_enable);
                    break;
                case 17:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_disable, string);
                    break;
                case 19:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_huawei_how_to_enable_camera);
                    break;
                // Types 20 and 21 fall through to one shared message.
                case 20:
                case 21:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_huawei_how_to_allow_background_running_and_auto_start, string);
                    break;
                case 32:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_float_window);
                    break;
                case 33:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_float_window_on_lock_screen);
                    break;
                case 34:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.permission_item_background_start));
                    break;
                case 35:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.create_shortcut));
                    break;
                case 36:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_enable, commonGuideBottomDialogView.getFormattedString(R.string.floating_notification));
                    break;
                case 37:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_tap_and_tap, commonGuideBottomDialogView.getFormattedString(R.string.power_strategy), commonGuideBottomDialogView.getFormattedString(R.string.no_limit));
                    break;
                case 38:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_allow_enable_permission, commonGuideBottomDialogView.getFormattedString(R.string.permission_item_notification_in_lock));
                    break;
                case 39:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_miui_how_to_ignore_battery_optimization);
                    // Type 39 inflates its own battery-optimization layout only when
                    // inflateGuideView returned no view, so a layout passed through LayoutResId
                    // takes precedence.
                    if (inflateGuideView == null) {
                        inflateGuideView = LayoutInflater.from(commonGuideBottomDialogView.getContext()).inflate(R.layout.view_miui_ignore_battery_guide, null);
                    }
                    break;
                case 48:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_allow_float_window, string);
                    break;
                case 49:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_enable_auto_start, string);
                    break;
                case 50:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oppo_how_to_enable_call, string);
                    break;
                case 64:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_allow_float_window, string);
                    break;
                case 65:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_enable_auto_start, string);
                    break;
                case 66:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen, string);
                    break;
                case 80:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_samsung_s8_how_to_enable_background_running, string);
                    break;
                case 81:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_samsung_other_how_to_enable_background_running, string);
                    break;
                case 128:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_oneplus_how_to_allow_background_running, string);
                    break;
                // Types 1, 3, 16, 18 and 129 share the find-and-enable message with the app name
                // and fall back to view_find_app_and_enable_guide. Type 36 uses the same message
                // resource, but with floating_notification as its argument and no fallback layout.
                case 1:
                case 3:
                case 16:
                case 18:
                case 129:
                    formattedString = commonGuideBottomDialogView.getFormattedString(R.string.dialog_msg_find_and_enable, string);
                    if (inflateGuideView == null) {
                        inflateGuideView = LayoutInflater.from(commonGuideBottomDialogView.getContext()).inflate(R.layout.view_find_app_and_enable_guide, null);
                    }
                    break;
                // Any other non-negative type, for example SayWhat 5, gets an empty message with
                // whatever view inflateGuideView produced; the activity is not finished in this
                // case.
                default:
                    formattedString = "";
                    break;
            }
            // For types without a fallback, the view passed here is exactly what inflateGuideView
            // returned for LayoutResId.
            commonGuideBottomDialogView.showGuide(inflateGuideView, formattedString);
        }
        // This activity is passed as the lifecycle owner, so the callback is removed automatically
        // when the activity is destroyed. BackPressHandler is created enabled (true) with code 1.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(true, 1));
    }
}

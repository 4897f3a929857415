/*
 * Shows a drama notification as a card pinned to the top of the screen, filled from intent extras:
 * the title and content merge into one text, an empty category hides its label, and an empty
 * button text keeps the layout's default. Loading goes to the presenter through two tasks on
 * ThreadPools.mediumExecutor that get the presenter and this activity, and the activity finishes
 * itself when no drama id arrived. The close button, the action button and the whole card get
 * click handlers carrying the notification id, and destroying the activity stores the current time
 * in the drama_shorts_config preferences.
 */
package com.telterel.core.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.EventTracker;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.core3.ThreadPools;

import dialogcontract.NotificationActionClickListener;
import dialogcontract.NotificationPresenter;
import dialogcontract.NotificationView;

import app.util.DeviceUtils;

import io.bidmachine.media3.ui.g_2;


import app.util4.PresenterBinding;

import sr.c_2;

import sr.p_2;

import you.drama.shorts.R;

@PresenterBinding(DramaNotificationDialogPresenter.class)
public class DramaNotificationDialogActivity extends ThemedBaseActivity<NotificationPresenter> implements NotificationView {
    public TextView contentView;
    public ImageView appIconView;
    public TextView appNameView;
    public TextView titleView;
    public ImageView thumbnailView;

    @Override
    public final void onBackPressed() {
        // Logged as a cancel before the default handling closes the activity.
        EventTracker.getInstance().trackEvent("fs_notify_activity_cancel", null);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card follows the system's night mode (AppCompat's MODE_NIGHT_FOLLOW_SYSTEM, -1).
        getDelegate().setLocalNightMode(-1);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_drama_notification_dialog);
        // Touches outside the card do not close it, so only back, the close button or the action
        // handlers can.
        setFinishOnTouchOutside(false);
        DeviceUtils.applyDefaultInsets(15, this.findViewById(R.id.root_view));
        Window window = this.getWindow();
        // Top gravity, a transparent background and a dim amount of zero leave the app underneath
        // visible and undarkened around the card.
        if (window != null) {
            window.setGravity(Gravity.TOP);
            ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(drawable);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);

        }
        Intent intent = getIntent();
        // A missing id reads as 0 and is still passed to both click handlers.
        int notificationId = intent.getIntExtra("extra_notification_id", 0);
        String dramaId = intent.getStringExtra("extra_drama_id");
        String title = intent.getStringExtra("extra_title");
        String content = intent.getStringExtra("extra_content");
        String buttonText = intent.getStringExtra("extra_button_text");
        String category = intent.getStringExtra("extra_category");

        appIconView = findViewById(R.id.iv_app_icon);
        appNameView = findViewById(R.id.tv_app_name);
        titleView = findViewById(R.id.tv_title);
         contentView = findViewById(R.id.tv_content);
        if (contentView != null) {
            // The title gets a period unless it already ends in '!' or '.', and the content
            // follows after a space; e.g. "New episode" and "Watch now" give "New episode. Watch
            // now", while a null title shows only the content, or an empty string when both are
            // null.
            String suffixedContent = title;
            if (suffixedContent != null && !suffixedContent.endsWith("!") && !suffixedContent.endsWith(".")) {
                suffixedContent += ".";
            }
            if (suffixedContent == null) {
                suffixedContent = content == null ? "" : content;
            } else if (content != null) {
                suffixedContent += " " + content;
            }
            contentView.setText(suffixedContent);
        }

        TextView actionView = findViewById(R.id.tv_action);
        if (actionView != null) {
            if (!TextUtils.isEmpty(buttonText)) {
                actionView.setText(buttonText);
            }
        }
        TextView textView = findViewById(R.id.tv_category);
        if (textView != null) {
            if (TextUtils.isEmpty(category)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(category);
                textView.setVisibility(View.VISIBLE);
            }
        }

        thumbnailView = findViewById(R.id.iv_thumbnail);

        // The cast of the presenter's view assumes it is this activity, and nothing is scheduled
        // while no view is bound.
        DramaNotificationDialogPresenter presenter = (DramaNotificationDialogPresenter) this.presenterDelegate.getPresenter();
        NotificationView presenterView = presenter.view;
        if (presenterView != null) {
            DramaNotificationDialogActivity activity = (DramaNotificationDialogActivity) presenterView;
            ThreadPools.mediumExecutor.execute(new p_2(8, presenter, activity));
        }
        DramaNotificationDialogPresenter dramaPresenter = (DramaNotificationDialogPresenter) this.presenterDelegate.getPresenter();
        NotificationView dramaView = dramaPresenter.view;
        if (dramaView != null) {
            Activity activity = (DramaNotificationDialogActivity) dramaView;
            // Without a drama there is nothing to show
            if (TextUtils.isEmpty(dramaId)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            } else {
                // The drama id reaches this task only after the empty check above.
                ThreadPools.mediumExecutor.execute(new c_2(dramaPresenter, activity, dramaId, 15));
            }
        }
        View closeView = findViewById(R.id.iv_close);
        if (closeView != null) {
            // The close handler receives this activity and the notification id.
            closeView.setOnClickListener(new g_2(this, notificationId, 3));
        }
        // One listener serves both the action button and the whole card, and the card is only made
        // clickable when the action view exists.
        View.OnClickListener listener = new NotificationActionClickListener(this, notificationId, intent);
        if (actionView != null) {
            actionView.setOnClickListener(listener);
            View rootView = findViewById(R.id.root_view);
            rootView.setOnClickListener(listener);
        }
        EventTracker.getInstance().trackEvent("fs_notify_activity_show", null);
    }

    @Override
    public final void onDestroy() {
        // Written on every destroy, whether the card was acted on, closed or backed out of;
        // apply() saves asynchronously.
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = this.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_full_screen_notification_sent_time", now);
            editor.apply();
        }
        super.onDestroy();
    }

}

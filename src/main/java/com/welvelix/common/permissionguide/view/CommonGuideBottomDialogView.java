/*
 * Builds a bottom-dialog body from its own layout: an optional guide view in a container, an HTML
 * message and one button. A caller usually gets a guide view from inflateGuideView, passes it to
 * showGuide with the message, and sets the button action through setOnPrimaryButtonClicked.
 * showGuide also fills in the app icon and app name when the guide layout has views with the
 * matching ids.
 */
package com.welvelix.common.permissionguide.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core3.AppContextHolder;

import host.ApplicationHolder;

import delegate.ApplicationDelegate;

import app.click.MultiClickListener;

import app.core3.AppLogger;

import com.zenvovia.application.MainApplication;

import you.drama.shorts.R;

public class CommonGuideBottomDialogView extends FrameLayout {
    public static final AppLogger LOGGER = new AppLogger("CommonGuideBottomDialogView");
    public final ViewGroup guideContainer;
    public final TextView messageView;
    public final Button gotItButton;

    public CommonGuideBottomDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById lookups below can only succeed after this call.
        LayoutInflater.from(context).inflate(R.layout.view_common_guide_bottom_dialog, this);
        guideContainer = findViewById(R.id.fl_container);
        messageView = findViewById(R.id.tv_message);
        gotItButton = findViewById(R.id.btn_got_it);
    }

    /**
     * Resolves the string resource through the view's context and fills its format placeholders
     * from formatArgs.
     */
    public final String getFormattedString(int id, Object... formatArgs) {
        return getContext().getString(id, formatArgs);
    }

    public final void showGuide(View guideView, String message) {
        // Clearing first makes each call replace the previous guide rather than stack a second
        // one; a null guide hides the container.
        guideContainer.removeAllViews();
        if (guideView == null) {
            guideContainer.setVisibility(GONE);
        } else {
            // App info is filled in before the view is attached, using ids that the guide layout
            // may or may not contain.
            setAppInfoForGuideViewIfNeeded(guideView);
            guideContainer.addView(guideView);
            guideContainer.setVisibility(VISIBLE);
        }

        // The message is parsed as HTML, so markup in it renders as styling. The button label is
        // reset to got_it on every call.
        messageView.setText(Html.fromHtml(message));
        gotItButton.setText(R.string.got_it);
    }

    public void setOnPrimaryButtonClicked(final Runnable listener) {
        // The runnable is wrapped in a MultiClickListener rather than set directly, and it
        // replaces any listener set on the button before.
        MultiClickListener multiClickListener = new MultiClickListener(listener, 5);
        gotItButton.setOnClickListener(multiClickListener);
    }

    public final View inflateGuideView(int guideViewLayout) {
        // View.NO_ID means the caller has no guide layout; the null result makes showGuide hide
        // the container.
        if (guideViewLayout == View.NO_ID) {
            return null;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // With a null root, the layout_ attributes on the layout's root are not applied until
            // the view is added to guideContainer.
            return inflater.inflate(guideViewLayout, null);
        } catch (Exception e) {
            // Inflation failures are only logged, and null is returned, so the dialog still shows
            // with the guide area hidden.
            String errorMessage = "Fail to inflate guideViewLayout: " + e;
            LOGGER.error(errorMessage, null);
        }
        return null;
    }

    private void setAppInfoForGuideViewIfNeeded(View guideView) {
        // A new holder is built on each call around the application stored in AppContextHolder;
        // its delegate is cast back to MainApplication below.
        ApplicationHolder applicationHolder = new ApplicationHolder(new ApplicationDelegate(AppContextHolder.application), AppContextHolder.application);

        ImageView appIconImageView = guideView.findViewById(R.id.iv_app_icon);
        // Each lookup is optional: a guide layout without iv_app_icon or tv_app_name is left
        // unchanged.
        if (appIconImageView != null) {
            appIconImageView.setImageDrawable(((MainApplication) ((ApplicationDelegate) applicationHolder.delegate).application)
                    .getDrawable(R.mipmap.ic_launcher));
        }

        TextView appNameTextView = guideView.findViewById(R.id.tv_app_name);
        if (appNameTextView != null) {
            appNameTextView.setText(((MainApplication) ((ApplicationDelegate) applicationHolder.delegate).application)
                    .getString(R.string.app_name));
        }
    }
}

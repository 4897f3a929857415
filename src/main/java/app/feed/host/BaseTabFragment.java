/*
 * Base for the tab fragments that restyles an optional title bar once the view exists. Subclasses
 * call super.onViewCreated first so that titleBar is set before they use it. The title bar is
 * found by R.id.title_bar; when a layout has none, titleBar stays null and no styling runs.
 */
package app.feed.host;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;

import app.deeplink.Typefaces;
import app.base.mvp.PresenterComponentFragment;
import app.callbacks2.BasePresenter;
import app.util.LocaleUtils;

import you.drama.shorts.R;

public abstract class BaseTabFragment<P extends BasePresenter> extends PresenterComponentFragment<P> {

    public TitleBar titleBar;

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = view.findViewById(R.id.title_bar);
        if (titleBar != null) {
            final RelativeLayout modeView = titleBar.findViewById(R.id.mode_view);
            // Only the title bar lookup is null-checked, so any title bar must contain mode_view,
            // th_tv_title and ll_right_button_container, or these calls throw.
            final TextView textView = modeView.findViewById(R.id.th_tv_title);
            textView.setTypeface(Typefaces.MEDIUM_TYPEFACE);
            final LinearLayout llRightButtonContainer = modeView.findViewById(R.id.ll_right_button_container);

            // adjust spacing
            final LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // New params replace the ones from the layout, so the title gets wrap width, full
            // height and only this start margin.
            titleLayoutParams.setMarginStart(LocaleUtils.dpToPx(6));
            textView.setLayoutParams(titleLayoutParams);
            final RelativeLayout.LayoutParams rightButtonLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rightButtonLayoutParams.setMarginEnd(LocaleUtils.dpToPx(6));
            // ALIGN_PARENT_END pins the right-button container to the end edge, which is the left
            // edge in right-to-left layouts.
            rightButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            llRightButtonContainer.setLayoutParams(rightButtonLayoutParams);

            // change background
            titleBar.setTitleBackgroundColor(requireContext().getColor(R.color.transparent));

            // change elevation
            final TitleBar configuredTitleBar = titleBar.getConfigure().titleBar;
            configuredTitleBar.elevation = 0.0F;
            configuredTitleBar.updateTitleModeViews();
            // The field is reassigned to the bar returned by the configuration, so subclasses read
            // that instance after this method returns.
            titleBar = configuredTitleBar;
        }
    }
}

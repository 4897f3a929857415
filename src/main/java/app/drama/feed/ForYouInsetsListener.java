/*
 * Serves the For You fragment in two roles. As an action callback it asks the presenter to reload
 * the feed. As an insets listener it sizes the top bar mask to cover the top inset plus the search
 * icon.
 */
package app.drama.feed;

import android.view.View;
import android.view.ViewGroup;

import com.telterel.presenters.ViewPagerForYouPresenter;
import android.graphics.Insets;
import layout.ActionCallback;
import app.util.LocaleUtils;
import insets.InsetsListener;
import insets.WindowInsetsWrapper;

public final class ForYouInsetsListener implements ActionCallback, InsetsListener {

    public final ViewPagerForYouFragment fragment;

    public ForYouInsetsListener(ViewPagerForYouFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        ((ViewPagerForYouPresenter) this.fragment.presenter.H()).loadFeed();
    }

    @Override
    public WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets) {
        // 519: mask of the inset types whose top edge the top bar mask has to cover
        Insets dpToPx = insets.impl.getInsets(519);
        ViewGroup.LayoutParams layoutParams = this.fragment.topBarMask.getLayoutParams();
        // For example, an 80 px top inset, a 96 px search icon and 30 px from dpToPx(10.0F) give a
        // 206 px mask. Before layout the icon height is 0.
        layoutParams.height = dpToPx.top + this.fragment.searchIcon.getHeight() + LocaleUtils.dpToPx(10.0F);
        this.fragment.topBarMask.setLayoutParams(layoutParams);
        return insets;
    }
}

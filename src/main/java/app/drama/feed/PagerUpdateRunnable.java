/*
 * Resets the exit dialog's pager to its starting page without animation and rescales the pages.
 * Mode 0 then tells the presenter which drama is selected, and any other mode reattaches the page
 * transformer instead.
 */
package app.drama.feed;

import com.telterel.presenters.DramaExitConfirmationPresenter;

public final class PagerUpdateRunnable implements Runnable {
    public final int mode;
    public final DramaExitConfirmationDialogFragment fragment;

    public PagerUpdateRunnable(DramaExitConfirmationDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DramaExitConfirmationDialogFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = 0;
                // With more than two items the start page is 1, and otherwise it is 0: three items
                // give 1, while two or one give 0.
                if (fragment.adapter.getItemCount() > 1 && fragment.adapter.getItemCount()!= 2) {
                    i2 = 1;
                }
                fragment.contentPager.setCurrentItem(i2, false);
                fragment.updatePageScale();
                fragment.contentPager.requestLayout();
                fragment.contentPager.invalidate();
                ((DramaExitConfirmationPresenter) fragment.presenter.H()).onDramaSelected(fragment.adapter.getDramaId(fragment.contentPager.getCurrentItem()), false);
                return;
            default:
                int i3 = 0;
                if (fragment.adapter.getItemCount() > 1 && fragment.adapter.getItemCount() != 2) {
                    i3 = 1;
                }
                fragment.contentPager.setCurrentItem(i3, false);
                fragment.updatePageScale();
                // Only this mode reapplies the transformer, and it does so after the item has been
                // set.
                fragment.contentPager.setPageTransformer(fragment.pageTransformer);
                fragment.contentPager.requestLayout();
                fragment.contentPager.invalidate();
                return;
        }
    }
}

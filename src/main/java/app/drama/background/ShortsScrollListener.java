/*
 * Fades the home tab's top-popular view as the shorts list scrolls, using the tab fragment reached
 * through the header binding.
 */
package app.drama.background;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.host.HomeTabFragment;

public final class ShortsScrollListener extends RecyclerView.OnScrollListener {
    public final TelteRelListFragment fragment;

    public ShortsScrollListener(TelteRelListFragment telteRelListFragment) {
        this.fragment = telteRelListFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        TelteRelListFragment fragment = this.fragment;
        if (fragment.headerBinding != null) {
            // The vertical offset accumulates only while headerBinding exists. Alpha is 1 -
            // offset/carouselScrollRange, so with a range of 200 an offset of 50 gives 0.75.
            fragment.lastIndex = fragment.lastIndex + dy;
            HomeTabFragment homeTabFragment = ((HomeTabFragment) fragment.headerBinding.existingTracks);
            homeTabFragment.topPopularView.setAlpha(1.0F - (((float) fragment.lastIndex / homeTabFragment.carouselScrollRange)));
        }
    }
}

/*
 * Builds the pager's page list once, in the constructor, from remote config and ad eligibility,
 * then serves it to ViewPager2. Each EpisodeItem becomes a DramaPlayerFragment, and every other
 * item becomes a FullscreenAdFragment. The pager, the activity and the listeners all use positions
 * that index into items, so episode numbers and page positions diverge once ads are inserted. The
 * lookup methods translate between the two and return -1 when nothing matches.
 */
package app.drama.play;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ads3.AdsManager;
import adtype.AdType;
import app.drama2.CarouselHighlightConfig;
import app.drama.feed.DramaPlayerFragment;
import app.drama.background.FullscreenAdFragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.remoteconfig.RemoteConfig;

import com.cytevel.ui.activities.DramaPlayActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Pager adapter for a drama's episodes, with full-screen native ad pages inserted between them.
 * Ad positions are 0-indexed within the pages array.
 */
public final class DramaPagerAdapter extends FragmentStateAdapter {
    /**
     * Holds the items in page order. An ad item is always added directly before the episode it
     * precedes.
     */
    public final ArrayList<PagerItem> items = new ArrayList<>();

    public DramaPagerAdapter(DramaPlayActivity activity, String dramaId, int episodesCount, boolean needInsertAd) {
        super(activity);
        // prevCount is how many leading episodes never get an ad before them. adInterval controls
        // which later episodes skip one. Both are read as longs from the carousel config server
        // and narrowed to int.
        int prevCount = (int) RemoteConfig
                .getInstance()
                .getLong(2L, CarouselHighlightConfig.getConfigServerName(), "NoAdFirstDramaCount");
        int adInterval = (int) RemoteConfig
                .getInstance()
                .getLong(3L, CarouselHighlightConfig.getConfigServerName(), "InterstitialIntervalOfDramaAfterFirstNoAd");

        // Ads are inserted only when the caller asks for them, the remote switch is on, and the
        // ads manager allows the full-screen native scene. Otherwise the list holds episodes only.
        boolean canShowAd = needInsertAd
                && RemoteConfig.getInstance().getBoolean("app", "DramaPlayFullScreenNativeEnabled", false)
                && AdsManager.getInstance().shouldShowAd(AdType.FullScreenNative, "N_DramaPlayFullNative");

        for (int i = 0; i < episodesCount; i++) {
            if (canShowAd) {
                if (i >= prevCount) {
                    if (adInterval <= 0) {
                        // every page an ad
                        AdPagerItem adItem = new AdPagerItem();
                        UUID.randomUUID().toString();
                        items.add(adItem);
                    } else {
                        // insert ad every x pages
                        if (i < prevCount || (i - prevCount) % (adInterval + 1)
                                != adInterval) {
                            AdPagerItem adItem = new AdPagerItem();
                            UUID.randomUUID().toString();
                            items.add(adItem);
                        }
                    }
                }
            }
            // Episode numbers are 1-based (i + 1), unlike page positions.
            items.add(new EpisodeItem(dramaId, i + 1));
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        // Any item that is not an EpisodeItem falls through to the ad fragment.
        PagerItem item = items.get(position);
        if (item instanceof EpisodeItem) {
            EpisodeItem episode = (EpisodeItem) item;
            Fragment fragment = new DramaPlayerFragment();
            Bundle bundle = new Bundle();
            bundle.putString("drama_id", episode.dramaId);
            bundle.putInt("drama_num", episode.episodeNumber);
            fragment.setArguments(bundle);
            return fragment;
        }
        Fragment fragment = new FullscreenAdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scene_id", "N_DramaPlayFullNative");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * fromIndex is inclusive and must not be negative. Ad pages are skipped, so a search starting
     * on an ad page returns the episode after it.
     */
    public final int indexOfNextEpisode(int fromIndex) {
        for (int i = fromIndex; i < items.size(); i++) {
            if (items.get(i) instanceof EpisodeItem) return i;
        }
        return -1;
    }

    public final int episodeNumberAt(int position) {
        // Out-of-range positions and ad pages both give -1, so callers cannot tell them apart.
        if (position < 0 || position >= items.size()) return -1;
        PagerItem item = items.get(position);
        if (item instanceof EpisodeItem) {
            return ((EpisodeItem) item).episodeNumber;
        }
        return -1;
    }

    /**
     * Linear scan that returns the first page whose episode number matches. It returns -1 for
     * numbers outside 1..episodesCount.
     */
    public final int indexOfEpisode(int episodeNumber) {
        for (int i = 0; i < items.size(); i++) {
            PagerItem item = items.get(i);
            if (item instanceof EpisodeItem && ((EpisodeItem) item).episodeNumber == episodeNumber)
                return i;
        }
        return -1;
    }
}

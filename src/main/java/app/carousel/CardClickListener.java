/*
 * Handles a tap on a carousel card, its play button or its mute button, chosen by the mode passed
 * in at construction. The host adapter creates one listener per mode for each card it binds. Modes
 * 0 and 1 reset the carousel's auto player before opening the drama. Mode 2 flips the shared mute
 * flag and pushes the new value to every attached card.
 */
package app.carousel;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel2.CarouselPreviewCoordinator;
import app.content.model.ContentItem;
import app.deeplink.StartupDeepLinkManager;
import app.drama2.ForegroundTracker;
import app.util3.AppUtils;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.event.EventParams;

/**
 * Handles clicks on a carousel slide. Mode 0 is wired to the whole card, mode 1 to the play
 * button and mode 2 to the mute button. Any other mode does nothing.
 */
public final class CardClickListener implements View.OnClickListener {
  /**
   * 0, 1 or 2, as given at each bind; the switch ignores any other value.
   */
  public final int mode;
  public final MultiModeAdapter adapter;
  public final ContentItem item;

  public CardClickListener(MultiModeAdapter adapter, ContentItem item, int mode) {
    this.mode = mode;
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0: {
        BaseCarouselView m = (BaseCarouselView) this.adapter.host;
        m.autoPlayer.reset();
        AppUtils.playSelectedDrama(m.context, item, "slides");
        break;
      }
      case 1: {
        // The coordinator's cache is itself a MultiModeAdapter, so the slide state comes from that
        // adapter's per-drama map.
        CarouselPreviewCoordinator coordinator = ((BaseCarouselView) this.adapter.host).autoPlayer;
        EventParams scheduleCoordinator = coordinator.controller;
        coordinator.reset();
        MultiModeAdapter cache = coordinator.cache;
        ContentItem item = this.item;
        app.carousel2.PlaybackInfo info = cache.findSlideState(item.getId());
        // With a stored state whose muted flag is set, the play screen is opened directly using
        // that state's limit. Otherwise the ordinary selection path is used.
        if (info != null && info.muted) {
          String id = item.getId();
          int limit = info.limit;
          Context context = ((BaseCarouselView) scheduleCoordinator.carousel).context;
          // A limit of 0 or below becomes 1, so the launch always gets a limit of at least 1.
          int safeLimit = Math.max(1, limit);
          StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected");
          DramaPlayActivity.launchWithOptions(context, id, "slides", safeLimit, 0.0f, 0, false, null);
        } else {
          AppUtils.playSelectedDrama(((BaseCarouselView) scheduleCoordinator.carousel).context, item, "slides");
        }
        break;
      }
      case 2: {
        // The mute button: the one global mute flag flips, and the cards on screen follow it.
        BaseCarouselView carousel = (BaseCarouselView) this.adapter.host;
        // The new value is the inverse of the current flag, so each tap toggles it.
        boolean muted = !ForegroundTracker.foregroundFlag.get();
        ForegroundTracker.foregroundFlag.set(muted);
        // The pager's first child is treated as the RecyclerView that holds the pages.
        RecyclerView pages = (RecyclerView) carousel.viewPager.getChildAt(0);
        // Only attached cards are reached here; cards bound later read the flag when they bind.
        for (int i = 0; i < pages.getChildCount(); i++) {
          RecyclerView.ViewHolder holder = pages.getChildViewHolder(pages.getChildAt(i));
          if (holder instanceof SlideViewHolder) {
            ((SlideViewHolder) holder).previewPlayer.setMuted(muted);
          }
        }
        BaseCarouselView.updateVisibleHolders(carousel, carousel.selectedPosition);
        break;
      }
    }
  }
}

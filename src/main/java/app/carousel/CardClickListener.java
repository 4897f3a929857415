package app.carousel;

import android.content.Context;
import android.view.View;

import app.carousel2.CarouselPreviewCoordinator;
import app.content.model.ContentItem;
import app.deeplink.StartupDeepLinkManager;
import app.util3.AppUtils;

import com.cytevel.ui.activities.DramaPlayActivity;

import events.EventParams;

/**
 * Handles clicks on a carousel slide. Mode 0 is wired to the whole card and mode 1 to the play
 * button. Any other mode does nothing.
 */
public final class CardClickListener implements View.OnClickListener {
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
        CarouselPreviewCoordinator coordinator = ((BaseCarouselView) this.adapter.host).autoPlayer;
        EventParams scheduleCoordinator = coordinator.controller;
        coordinator.reset();
        MultiModeAdapter cache = coordinator.cache;
        ContentItem item = this.item;
        app.carousel2.PlaybackInfo info = cache.findSlideState(item.getId());
        // Taken when a stored PlaybackInfo has muted set. It drops the pending play_selected route
        // and opens the player directly. The stored limit is clamped to at least 1, so 0 becomes
        // 1.
        if (info != null && info.muted) {
          String id = item.getId();
          int limit = info.limit;
          Context context = ((BaseCarouselView) scheduleCoordinator.host).context;
          int safeLimit = Math.max(1, limit);
          StartupDeepLinkManager.getInstance(context).abandonRoute("play_selected");
          DramaPlayActivity.start(context, id, "slides", safeLimit, 0.0f, 0, false, null);
        } else {
          AppUtils.playSelectedDrama(((BaseCarouselView) scheduleCoordinator.host).context, item, "slides");
        }
        break;
      }
    }
  }
}

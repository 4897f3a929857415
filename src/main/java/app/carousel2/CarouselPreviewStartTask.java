/*
 * Performs the two UI-side steps of starting a carousel preview. Kind 0 hands cached or freshly
 * loaded play data to showPreview. Any other kind is posted 100 ms later by showPreview: it
 * rechecks that the request is still current, then resets and starts the selected slide's preview
 * player. The start step consumes the coordinator's one-shot pendingRequest, which can override
 * the aspect ratio, and installs a player callback bound to this position and drama id.
 */
package app.carousel2;

import android.app.Activity;
import android.view.View;

import app.carousel.BaseCarouselView;
import app.carousel.SlideViewHolder;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;
import app.drama2.ForegroundTracker;
import playback.GridLayoutConfig;

import ads.helpers.StringUtils;

import app.event.EventParams;

import com.tencent.rtmp.TXVodPlayer;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

// kind 0: 미리보기 표시를 요청합니다. 그 외: 선택된 슬라이드의 미리보기 플레이어에서 재생을 시작합니다.
public final class CarouselPreviewStartTask implements Runnable {

    public final int requestId;
    public final int position;
    public final int kind;
    public final CarouselPreviewCoordinator owner;
    public final ContentItem drama;
    public final ContentSummary playData;

    public CarouselPreviewStartTask(int requestId, int position, int kind, CarouselPreviewCoordinator owner, ContentItem drama, ContentSummary playData) {
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
        this.position = position;
        this.drama = drama;
        this.playData = playData;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ContentItem dramaItem = drama;
                ContentSummary summary = playData;
                owner.showPreview(requestId, position, dramaItem, summary);
                return;
            }
            default: {
                CarouselPreviewCoordinator coordinator = owner;
                EventParams controller = coordinator.controller;
                // Cleared first, so the slot stops referring to this task even when a check below
                // fails.
                coordinator.pendingStartTask = null;
                Activity activity = CarouselPreviewCoordinator.findActivity(((BaseCarouselView) controller.carousel).context);
                // Every check from showPreview is repeated because the activity, selection, token
                // and holder may have changed during the 100 ms delay.
                if ((activity == null || (!activity.isFinishing() && !activity.isDestroyed())) && coordinator.canPlayPreview()) {
                    if (requestId == coordinator.token && controller.getSelectedPosition() == position) {
                        SlideViewHolder holder = controller.getSelectedHolder();
                        if (holder != null && holder.dramaId != null && drama.getId().equals(holder.dramaId)) {
                            CyteVelCarouselPreviewPlayerView previewPlayer = holder.previewPlayer;
                            // The player is released, given render mode 0 if a TXVodPlayer is
                            // present, prepared, muted according to
                            // ForegroundTracker.foregroundFlag, given the drama thumbnail and made
                            // visible before play is called.
                            previewPlayer.release();
                            TXVodPlayer player = previewPlayer.player;
                            if (player != null) {
                                player.setRenderMode(0);
                            }
                            previewPlayer.prepare();
                            previewPlayer.setMuted(ForegroundTracker.foregroundFlag.get());
                            previewPlayer.setThumbnail(drama.getThumbnailUrl());
                            previewPlayer.setVisibility(View.VISIBLE);
                            PlaybackInfo info = coordinator.cache.findSlideState(drama.getId());
                            // Without saved slide state the ratio is 0; otherwise the int ratio
                            // from PlaybackInfo is widened to float.
                            float ratio = info == null ? 0.0F : info.ratio;
                            GridLayoutConfig pending = coordinator.pendingRequest;
                            // Cleared whether or not it matches, so a request that does not fit
                            // this preview is discarded rather than kept.
                            coordinator.pendingRequest = null;
                            StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(((BaseCarouselView) controller.carousel).context);
                            PromptHolder prompt = manager.pendingPrompt;
                            if (pending != null) {
                                String dataKey = pending.dataKey;
                                // The override applies only when the deep-link manager has no
                                // active target and either has no pending prompt or the request is
                                // valid for the prompt key.
                                if (manager.getActiveTarget() == null && (prompt == null || pending.isValidFor((String) prompt.key))) {
                                    String summaryId = playData.getCombinedId();
                                    int summaryVersion = playData.getVersion();
                                    String layout = pending.layout;
                                    // All of these must also hold: layout is "carousel", dataKey
                                    // equals both the summary's combined id and the drama id, and
                                    // count equals the summary version. For example, dataKey "d1"
                                    // with combined id "d1", drama id "d1" and count 3 against
                                    // version 3 takes pending.aspectRatio.
                                    if (layout != null && layout.equals("carousel") && dataKey != null && dataKey.equals(summaryId) && pending.count == summaryVersion && dataKey.equals(drama.getId())) {
                                        ratio = pending.aspectRatio;
                                    }
                                }
                            }
                            // Taken from the same version value that the override compared against
                            // count.
                            coordinator.previewLength = playData.getVersion();
                            String dramaId = drama.getId();
                            // Player callbacks are bound to this position and drama id.
                            previewPlayer.setDramaPlayerCallback(new App(position, dramaId, 0, coordinator));
                            CarouselPreviewCoordinator.log.debug(StringUtils.concatLong(position, "carousel preview play pos=", " dramaId=").append(drama.getId()).toString());
                            previewPlayer.play(playData, ratio);
                        }
                    }
                }
            }
        }
    }
}

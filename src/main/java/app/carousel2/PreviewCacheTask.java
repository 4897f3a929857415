/*
 * Second half of a background preview load, posted through AppContextHolder.post: it stores
 * unlocked play data in the coordinator's cache map and then asks the coordinator to show the
 * preview.
 */
package app.carousel2;

import java.util.concurrent.ConcurrentHashMap;

import app.carousel.MultiModeAdapter;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;

// 잠기지 않은 재생 데이터를 캐시에 넣고 미리보기를 표시합니다.
public final class PreviewCacheTask implements Runnable {

    public final CarouselPreviewCoordinator owner;

    public final ContentItem drama;

    public final int episode;

    public final ContentSummary playData;

    public final int requestId;

    public final int index;

    public PreviewCacheTask(int episode, int requestId, int index, CarouselPreviewCoordinator owner, ContentItem drama, ContentSummary playData) {
        this.owner = owner;
        this.drama = drama;
        this.episode = episode;
        this.playData = playData;
        this.requestId = requestId;
        this.index = index;
    }

    @Override
    public final void run() {
        CarouselPreviewCoordinator owner = this.owner;
        MultiModeAdapter modeAdapter = owner.cache;
        ContentItem drama = this.drama;
        String dramaId = drama.getId();
        modeAdapter.getClass();
        ContentSummary playData = this.playData;
        // Locked data is not cached but is still passed to showPreview. The key is the drama id,
        // "#" and the episode, for example "d7#1".
        if (!playData.isLocked()) {
            ((ConcurrentHashMap) modeAdapter.cache).put(dramaId + "#" + episode, playData);
        }
        // showPreview drops the result if the token or the selection changed during the load.
        owner.showPreview(requestId, index, drama, playData);
    }
}

/*
 * Runs on ThreadPools.mediumExecutor when startPreview finds no cached play data. It fetches the
 * data for the drama and episode through DramaDataController and posts a PreviewCacheTask carrying
 * the same request id and index.
 */
package app.carousel2;

import android.app.Application;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;

// 미리보기 재생 데이터를 불러온 뒤 메인 스레드에서 캐시하고 표시합니다.
public final class PreviewDataLoadTask implements Runnable {

    public final CarouselPreviewCoordinator owner;

    public final ContentItem drama;

    public final int episode;

    public final int requestId;

    public final int index;

    public PreviewDataLoadTask(CarouselPreviewCoordinator owner, ContentItem drama, int episode, int requestId, int index) {
        this.owner = owner;
        this.drama = drama;
        this.episode = episode;
        this.requestId = requestId;
        this.index = index;
    }

    @Override
    public final void run() {
        CarouselPreviewCoordinator owner = this.owner;
        ContentItem drama = this.drama;
        int episode = this.episode;
        int requestId = this.requestId;
        int index = this.index;
        Application app = AppContextHolder.application;
        // Without an application context, nothing is loaded or posted.
        if (app == null) return;
        try {
            DramaDataController controller = DramaDataController.getInstance(app);
            String dramaId = drama.getId();
            controller.getClass();
            ContentSummary playData = DramaDataController.getDramaPlayData(episode, dramaId);
            AppContextHolder.post(new PreviewCacheTask(episode, requestId, index, owner, drama, playData));
        } catch (BlockParseException exception) {
            // On a parse failure, only a log entry is written and no task is posted, so no preview
            // appears for this request; an advance the coordinator already scheduled still stands.
            CarouselPreviewCoordinator.log.error("loadPreviewPlayData failed, dramaId=" + drama.getId() + ", previewEp=" + episode, exception);
        }
    }
}

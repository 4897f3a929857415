package app.ads.listener;

import android.content.Context;

import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;

import drama.ui.DramaUiUtils;

import java.util.ArrayList;

/**
 * Preloads exit-confirmation thumbnails. items holds episode summaries for type 0 and dramas for
 * type 1. Type 2 holds dramas whose play data is looked up first, which posts a type 0 or 1 task.
 */
public final class PreloadTask implements Runnable {
    public final int taskType;
    public final ArrayList items;
    public final Context context;

    public PreloadTask(ArrayList items, Context context, int taskType) {
        this.taskType = taskType;
        this.items = items;
        this.context = context;
    }

    /** The cache argument is not kept: type 2 reaches the cache through its static lookup. */
    public PreloadTask(ExitRecommendationCache cache, Context context, ArrayList<ContentItem> dramas) {
        this(dramas, context, 2);
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                for (Object item : this.items) {
                    DramaUiUtils.loadExitConfirmationThumbnail(this.context, new ImageCacheKey((ContentSummary) item));
                }
                return;
            case 1:
                for (Object item : this.items) {
                    if (item != null) {
                        DramaUiUtils.loadExitConfirmationThumbnail(this.context, new ImageCacheKey((ContentItem) item, Orientation.VERTICAL));
                    }
                }
                return;
            default:
                ExitRecommendationCache.preloadThumbnails(this.context, this.items);
        }
    }
}

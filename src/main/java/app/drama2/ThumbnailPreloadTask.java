/*
 * Runnable that warms thumbnail images through DramaUiUtils.loadExitConfirmationThumbnail, with
 * taskType choosing how items are read. Type 0 treats items as ContentSummary. Type 1 treats them
 * as ContentItem, loads each in VERTICAL orientation and skips nulls. Any other type hands the
 * list to ExitRecommendationCache.preloadEpisodeThumbnails, which itself posts a type 0 or type 1
 * task. Items that do not match the type fail with ClassCastException.
 */
package app.drama2;

import android.content.Context;

import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;

import drama.ui.DramaUiUtils;

import java.util.ArrayList;

public final class ThumbnailPreloadTask implements Runnable {
    public final int taskType;
    public final ArrayList items;
    public final Context context;

    /**
     * The cache argument is not stored. This constructor always makes a type 2 task, which takes
     * the default branch.
     */
    public ThumbnailPreloadTask(ExitRecommendationCache exitRecommendationCache, Context context, ArrayList items) {
        this.taskType = 2;
        this.context = context;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Thumbnails of the fetched episode data
                ArrayList summaries = this.items;
                // The size is read once, so the list must not shrink while the task runs.
                int size = summaries.size();
                int i = 0;
                while (i < size) {
                    Object item = summaries.get(i);
                    i++;
                    ImageCacheKey imageCacheKey = new ImageCacheKey((ContentSummary) item);
                    DramaUiUtils.loadExitConfirmationThumbnail(this.context, imageCacheKey);
                }
                return;
            case 1:
                // Vertical covers of the dramas themselves
                ArrayList dramas = this.items;
                int dramaCount = dramas.size();
                int index = 0;
                while (index < dramaCount) {
                    Object drama = dramas.get(index);
                    index++;
                    ContentItem contentItem = (ContentItem) drama;
                    if (contentItem == null) {
                        continue;
                    } else {
                        ImageCacheKey coverKey = new ImageCacheKey(contentItem, Orientation.VERTICAL);
                        DramaUiUtils.loadExitConfirmationThumbnail(this.context, coverKey);
                    }
                }
                return;
            // Type 2 tasks, built by the cache constructor, end up here.
            default:
                ExitRecommendationCache.preloadEpisodeThumbnails(this.context, this.items);
                return;
        }
    }

    public ThumbnailPreloadTask(ArrayList items, Context context, int taskType) {
        this.taskType = taskType;
        this.items = items;
        this.context = context;
    }
}

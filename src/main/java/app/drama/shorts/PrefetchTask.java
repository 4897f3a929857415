/*
 * Runs on GridAutoplayAdapter's single executor thread with the drama, episode and cache key
 * chosen by schedulePreview. The fetched summary goes to cacheResult, then a mode-0 RefreshTask
 * carries it to startPreview on the UI thread. A BlockParseException is swallowed, so that attempt
 * shows no preview.
 */
package app.drama.shorts;

import android.app.Application;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;

/**
 * Loads preview play data in the background, caches it and hands it back on the UI thread.
 */
public final class PrefetchTask implements Runnable {
    public final GridAutoplayAdapter presenter;
    public final String dramaId;
    public final int episode;
    public final String cacheKey;
    public final GridAutoplayHolder holder;
    public final ContentItem drama;
    /**
     * Holds the adapter's generation token, not a list position; startPreview compares it to
     * generation.
     */
    public final int position;

    public PrefetchTask(GridAutoplayAdapter presenter, String dramaId, int episode, String cacheKey, GridAutoplayHolder holder, ContentItem drama, int position) {
        this.presenter = presenter;
        this.dramaId = dramaId;
        this.episode = episode;
        this.cacheKey = cacheKey;
        this.holder = holder;
        this.drama = drama;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GridAutoplayAdapter presenter = this.presenter;
        String dramaId = this.dramaId;
        int episode = this.episode;
        String cacheKey = this.cacheKey;
        GridAutoplayHolder holder = this.holder;
        ContentItem drama = this.drama;
        int position = this.position;
        Application application = AppContextHolder.application;
        // Without an Application nothing is fetched or posted.
        if (application == null) {
            return;
        }
        try {
            ContentSummary dramaPlayData = DramaDataController.getInstance(application).getDramaPlayData(episode, dramaId);
            presenter.cacheResult(dramaPlayData, cacheKey);
            // Posted even if the generation has moved on; startPreview then rejects it, but the
            // data stays cached.
            AppContextHolder.runOnUiThread(new RefreshTask(presenter, holder, drama, dramaId, dramaPlayData, position));
        } catch (BlockParseException unused) {
        }
    }
}

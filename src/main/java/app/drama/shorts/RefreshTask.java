/*
 * Runnable with two modes chosen by its constructor, reusing the same generic fields for both.
 * Mode 0, from PrefetchTask, calls startPreview with the holder, drama, id, summary and generation
 * token. Mode 1 refreshes expired play data for a DramaPlayActivity, fetching on whatever thread
 * runs the task. It posts a TaskRunner with the data when the data is non-null and unlocked, and
 * otherwise posts a CallbackTask with code 0, or 1 when parsing fails. In mode 1 the key is
 * removed from the refresher's pending collection whatever the outcome.
 */
package app.drama.shorts;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;
import app.drama.task.CallbackTask;
import app.drama.task.ExpiredPlayDataRefresher;
import app.dispatch6.TaskRunner;

import com.cytevel.ui.activities.DramaPlayActivity;

import ads5.PlayDataRefresher;

public final class RefreshTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object context;
    public final Object drama;
    public final String dramaId;
    public final Object key;
    public final int episode;

    public RefreshTask(GridAutoplayAdapter adapter, GridAutoplayHolder holder, ContentItem contentItem, String dramaId, ContentSummary summary, int position) {
        this.mode = 0;
        this.target = adapter;
        this.context = holder;
        this.drama = contentItem;
        this.dramaId = dramaId;
        // key holds the ContentSummary in mode 0 and a String in mode 1; run casts by mode, so the
        // constructor used must match.
        this.key = summary;
        // episode carries the generation token in mode 0.
        this.episode = position;
    }

    public RefreshTask(ExpiredPlayDataRefresher expiredPlayDataRefresher, DramaPlayActivity dramaPlayActivity, String dramaId, int episode, PlayDataRefresher playDataRefresher, String key) {
        this.mode = 1;
        this.target = expiredPlayDataRefresher;
        this.context = dramaPlayActivity;
        this.dramaId = dramaId;
        this.episode = episode;
        this.drama = playDataRefresher;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ((GridAutoplayAdapter) this.target).startPreview((GridAutoplayHolder) this.context, (ContentItem) this.drama, this.dramaId, (ContentSummary) this.key, this.episode);
                return;
            default:
                ExpiredPlayDataRefresher expiredPlayDataRefresher = (ExpiredPlayDataRefresher) this.target;
                Context context = (Context) this.context;
                String dramaId = this.dramaId;
                int episode = this.episode;
                PlayDataRefresher playDataRefresher = (PlayDataRefresher) this.drama;
                String key = (String) this.key;
                // Each getClass() call here only throws NullPointerException when its receiver is
                // null.
                expiredPlayDataRefresher.getClass();
                try {
                    try {
                        expiredPlayDataRefresher.recordRepository.getClass();
                        ContentSummary dramaPlayData = DramaDataController.getInstance(context).getDramaPlayData(episode, dramaId);
                        // A locked result counts as a failure, the same as null.
                        if (dramaPlayData != null && !dramaPlayData.isLocked()) {
                            ExpiredPlayDataRefresher.LOG.debug("[player] refresh expired play data success, dramaId=" + dramaId + ", ep=" + episode + ", resultSource=" + dramaPlayData.getSecondaryId());
                            expiredPlayDataRefresher.cacheStore.getClass();
                            AppContextHolder.runOnUiThread(new TaskRunner(27, playDataRefresher, dramaPlayData));
                            return;
                        }
                        ExpiredPlayDataRefresher.LOG.error("[player] refresh expired play data invalid result, dramaId=" + dramaId + ", ep=" + episode + ", resultNull=" + (dramaPlayData == null) + ", resultExpired=" + (dramaPlayData != null && dramaPlayData.isLocked()) + ", resultSource=" + (dramaPlayData != null ? dramaPlayData.getSecondaryId() : "null"), null);
                        expiredPlayDataRefresher.cacheStore.getClass();
                        // Code 0 is passed for an invalid result, and 1 in the catch below for a
                        // parse failure.
                        AppContextHolder.runOnUiThread(new CallbackTask(playDataRefresher, dramaId, episode, 0));
                    } catch (BlockParseException e) {
                        ExpiredPlayDataRefresher.LOG.error("[player] refresh expired play data exception, dramaId=" + dramaId + ", ep=" + episode, e);
                        expiredPlayDataRefresher.cacheStore.getClass();
                        AppContextHolder.runOnUiThread(new CallbackTask(playDataRefresher, dramaId, episode, 1));
                    }
                } finally {
                    // Runs after success, failure or any thrown exception, locking on the
                    // collection itself.
                    synchronized (expiredPlayDataRefresher.pending) {
                        expiredPlayDataRefresher.pending.remove(key);
                    }
                }
        }
    }
}

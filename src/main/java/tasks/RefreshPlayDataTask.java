package tasks;

import androidx.recyclerview.widget.c_2;

import com.cytevel.ui.activities.DramaPlayActivity;

import app.content.model.BlockParseException;
import app.content.model.ContentSummary;
import app.cytevel.dispatch.DispatchRunnable;
import app.drama.DramaDataController;
import repository.PlayDataRepository;

/**
 * Fetches fresh play data for an episode whose cached copy expired (DramaPlayActivity
 * refreshExpiredData) and posts it to the main thread as DispatchRunnable kind 7 with the refresh
 * request, which applies it only while the request's play token is current. The refresh key is
 * released from the repository whatever the outcome, so a later refresh can start.
 */
public final class RefreshPlayDataTask implements Runnable {
    public final PlayDataRepository repository;
    public final DramaPlayActivity activity;
    public final String dramaId;
    public final int episode;
    public final c_2 request;
    public final String refreshKey;

    public RefreshPlayDataTask(PlayDataRepository repository, DramaPlayActivity activity, String dramaId, int episode,
                               c_2 request, String refreshKey) {
        this.repository = repository;
        this.activity = activity;
        this.dramaId = dramaId;
        this.episode = episode;
        this.request = request;
        this.refreshKey = refreshKey;
    }

    @Override
    public void run() {
        try {
            ContentSummary data = DramaDataController.getDramaPlayData(episode, dramaId);
            PlayDataRepository.logger.debug("[player] refresh expired play data done, dramaId=" + dramaId + ", ep=" + episode);
            activity.mainHandler.post(new DispatchRunnable(7, request, data));
        } catch (BlockParseException e) {
            PlayDataRepository.logger.error("[player] refresh expired play data failed, dramaId=" + dramaId + ", ep=" + episode, e);
        } finally {
            synchronized (repository.refreshingKeys) {
                repository.refreshingKeys.remove(refreshKey);
            }
        }
    }
}

package refresh;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.drama.DramaConfig;
import app.drama.DramaDataController;
import app.drama.db.EpisodeProgressDao;
import app.notification.DramaNotificationHelper;

import c.plus.plan.jowosdk.entity.Drama;

import com.zenvovia.service.ToolbarService;

import java.util.ArrayList;
import java.util.Collections;

import watch.ContinueWatchState;

/**
 * Posted to the main thread by ToolbarService's hourly timer. Kind 4 loads the drama last played
 * (the player's last_play_id), its episode and its cover off the main thread, then rebuilds the
 * toolbar notification on it.
 */
public final class RefreshTask implements Runnable {

    public final ToolbarService service;
    public final int kind;

    public RefreshTask(ToolbarService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 4) {
            AppContextHolder.execute(this::loadContinueWatch);
        }
    }

    /** A drama the cache does not hold leaves the service's state, and the layouts their "for you" prompt. */
    private void loadContinueWatch() {
        String dramaId = DramaConfig.store.getString(service, "last_play_id", "");
        ContentItem drama = TextUtils.isEmpty(dramaId) ? null : DramaDataController.getInstance(service).getDramaById(dramaId);
        if (drama != null) {
            ContinueWatchState state = new ContinueWatchState();
            state.dramaInfo = new Drama();
            state.dramaInfo.jowoVid = dramaId;
            // The drama's getName gives its title and getCoverUrl its cover address (as the drama
            // notification reads them).
            state.dramaInfo.name = drama.getName();
            state.episode = (Integer) new EpisodeProgressDao(service, 2)
                    .getEpNumberMap(new ArrayList<>(Collections.singletonList(dramaId))).get(dramaId);
            Bitmap cover = DramaNotificationHelper.loadCoverBitmap(service, drama.getCoverUrl());
            service.continueWatch = state;
            service.bigImage = cover;
            service.smallImage = cover;
        }
        AppContextHolder.post(() -> {
            ToolbarService.LOGGER.debug("refresh toolbar notification");
            service.showForegroundNotification();
        });
    }
}

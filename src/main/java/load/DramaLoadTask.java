package load;

import java.util.ArrayList;
import java.util.Collections;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.drama.DramaDataController;
import app.player.DramaLoadResultHandler;

import com.cytevel.ui.activities.DramaPlayActivity;

/**
 * Background load of the player's drama (kind 1, queued by DramaPlayActivity.loadDrama). The
 * drama, or null when it could not be had, goes to DramaLoadResultHandler on the main thread,
 * which binds it or shows the failure. rechecked marks a reload after an episode failed to load;
 * autoRetry lets the handler reload the current page's episode.
 */
public final class DramaLoadTask implements Runnable {
    public final String dramaId;
    public final boolean rechecked;
    public final boolean autoRetry;
    public final int kind;
    public final DramaPlayActivity activity;

    public DramaLoadTask(String dramaId, boolean rechecked, boolean autoRetry, int kind, DramaPlayActivity activity) {
        this.dramaId = dramaId;
        this.rechecked = rechecked;
        this.autoRetry = autoRetry;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContentItem drama = null;
        try {
            ArrayList<ContentItem> list = DramaDataController.getInstance(activity).getDramaByIdList(Collections.singletonList(dramaId));
            if (list.size() == 1) {
                drama = list.get(0);
            }
        } catch (BlockParseException e) {
            DramaPlayActivity.logger.error(null, e);
        }
        AppContextHolder.post(new DramaLoadResultHandler(activity, drama, dramaId, rechecked, autoRetry));
    }
}

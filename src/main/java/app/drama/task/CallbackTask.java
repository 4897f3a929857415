package app.drama.task;

import ads5.PlayDataRefresher;

public final class CallbackTask implements Runnable {
    public final int mode;
    public final PlayDataRefresher callback;
    public final String dramaId;
    public final int episode;

    /**
     * The int arguments come in the order episode, mode, so mode is last. For every mode, episode
     * and dramaId reach refreshPlayData with episode first.
     */
    public CallbackTask(PlayDataRefresher recommendRefresher, String dramaId, int episode, int mode) {
        this.mode = mode;
        this.callback = recommendRefresher;
        this.dramaId = dramaId;
        this.episode = episode;
    }

    @Override
    public final void run() {
        // Both modes forward the same call.
        switch (mode) {
            case 0:
                callback.refreshPlayData(episode, dramaId);
                return;
            default:
                callback.refreshPlayData(episode, dramaId);
                return;
        }
    }
}

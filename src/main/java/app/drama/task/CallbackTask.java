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
        int i = mode;
        String str = this.dramaId;
        int i2 = episode;
        PlayDataRefresher recommendRefresher = this.callback;
        // Both modes forward the same call.
        switch (i) {
            case 0:
                recommendRefresher.refreshPlayData(i2, str);
                return;
            default:
                recommendRefresher.refreshPlayData(i2, str);
                return;
        }
    }
}

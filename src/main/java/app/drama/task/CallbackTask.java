package app.drama.task;

import ads5.PlayDataRefresher;

public final class CallbackTask implements Runnable {
    public final int mode;
    public final PlayDataRefresher callback;
    public final String text;
    public final int value;

    /**
     * The int arguments come in the order value, mode, so mode is last. For every mode, value and
     * text reach refreshPlayData with value first.
     */
    public CallbackTask(PlayDataRefresher recommendRefresher, String str, int i, int i2) {
        this.mode = i2;
        this.callback = recommendRefresher;
        this.text = str;
        this.value = i;
    }

    @Override
    public final void run() {
        int i = mode;
        String str = this.text;
        int i2 = value;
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

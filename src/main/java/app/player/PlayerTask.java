package app.player;

import androidx.media3.common.Player;

/**
 * Step run on a player on the main thread, picked by kind. Kind 1 releases the player once its
 * ad has finished.
 */
public final class PlayerTask implements Runnable {
    public final Object player;
    public final int kind;

    public PlayerTask(Object player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1 && player instanceof Player) ((Player) player).release();
    }
}

package nt;

import app.player.PlaybackListener;
import app.player3.SelfEpisodePlayer;

/**
 * Task built for an owner and a role. Role 21: the progress tick of a SelfEpisodePlayer. It reports
 * the position of the current episode to the player's listener and posts itself again every 500 ms
 * while playback is wanted; pause and stop remove it.
 */
public final class a_2 implements Runnable {

    public final Object owner;
    public final int role;

    public a_2(Object owner, int role) {
        this.owner = owner;
        this.role = role;
    }

    @Override
    public void run() {
        if (role != 21) return;
        SelfEpisodePlayer player = (SelfEpisodePlayer) owner;
        if (player.released || player.episode == null) return;
        PlaybackListener listener = player.listener;
        long duration = player.player.getDuration();
        if (listener != null && duration > 0) {
            listener.onProgress(player.episode, (int) player.player.getCurrentPosition(), (int) duration);
        }
        if (player.player.getPlayWhenReady()) {
            player.mainHandler.postDelayed(this, 500L);
        }
    }
}

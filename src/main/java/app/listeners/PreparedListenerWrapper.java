/*
 * Routes MediaPlayer's prepared callback to one of two owners chosen by kind: 0 calls an instance
 * method on the owner, and any other value calls a static helper that takes the owner and the
 * player.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.e1_2;
import com.vungle.ads.internal.ui.view.d_2;

public final class PreparedListenerWrapper implements MediaPlayer.OnPreparedListener {
    // Selects which player owner the callback is forwarded to.
    public final int kind;

    /**
     * The target must match the type that kind selects; it is cast only when the player reports
     * that it is prepared.
     */
    public final Object target;

    public PreparedListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                ((e1_2) this.target).a(mediaPlayer);
                return;
            default:
                d_2.a((d_2) this.target, mediaPlayer);
                return;
        }
    }
}

/*
 * Adapts a MediaPlayer error callback to one of two owner types, chosen by kind: 0 forwards to the
 * e1_2 static handler and any other value to the d_2 one. The handler's boolean is returned to the
 * player unchanged.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.chartboost.sdk.impl.e1_2;
import com.vungle.ads.internal.ui.view.d_2;

public final class ErrorListenerWrapper implements MediaPlayer.OnErrorListener {
    // Selects which player owner the callback is forwarded to.
    public final int kind;

    /**
     * The target is cast to the type that kind selects only when an error arrives, so a mismatched
     * pair fails with ClassCastException at callback time, not at construction.
     */
    public final Object target;

    public ErrorListenerWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.kind) {
            case 0:
                return e1_2.b((e1_2) this.target, mediaPlayer, i, i2);
            default:
                return d_2.b((d_2) this.target, mediaPlayer, i, i2);
        }
    }
}

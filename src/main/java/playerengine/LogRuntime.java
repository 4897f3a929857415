package playerengine;

import android.content.Context;

import app.player.PreloadablePlayer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2;

/**
 * Makes the episode player a SharedPlayerController drives: one PreloadablePlayer per call, on the
 * application context.
 */
public final class LogRuntime {

    private LogRuntime() {
    }

    public static PreloadablePlayer create(Context context) {
        return new PreloadablePlayer(new l_2(context));
    }
}

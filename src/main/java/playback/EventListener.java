package playback;

import androidx.media3.common.b_2;
import app.push.DecoderReuseInfo;

/** Hears the player's analytics events; each listener overrides the ones it needs. */
public interface EventListener {
    default void onInputFormatChanged(b_2 format, DecoderReuseInfo reuseInfo) {
    }
}

// Stand-in for a media player library internal (renamed; not served in this form): the default audio sink.
package audio;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.l_2;

/** The audio output built from a finished sink builder. */
public class AudioSinkImpl {
    public final l_2 builder;

    public AudioSinkImpl(l_2 builder) {
        this.builder = builder;
    }
}

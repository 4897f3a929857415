// Stand-in for a media player library internal (renamed; not served in this form): the default codec selector.
package codec;

import android.content.Context;

/** Picks the decoder a codec renderer uses; holds the context it queries codecs with. */
public class CodecSelector {
    public final Context context;

    public CodecSelector(Context context) {
        this.context = context;
    }
}

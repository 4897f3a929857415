// Stand-in for a media3 decoder description of the app's own media3 build (renamed; not served in this form).
package codec;

import android.content.Context;

import androidx.media3.common.b_2;

/** A decoder the device offers, named by the MIME type it takes. */
public class DecoderInfo {
    public String name;

    /** Whether the decoder takes the format's MIME type. */
    public boolean supportsFormat(Context context, b_2 format, boolean logFailure) {
        return name != null && (name.equals(format.o) || name.equals(CodecLookup.alternateMimeType(format)));
    }

    /** Whether the format can be handed to the decoder as it is. */
    public boolean isCompatible(b_2 format) {
        return true;
    }
}

// Stand-in for a media3 codec lookup helper of the app's own media3 build (renamed; not served in this form).
package codec;

import androidx.media3.common.b_2;

public final class CodecLookup {
    private CodecLookup() {
    }

    /** The second MIME type a format may be decoded as: Dolby Vision falls back to HEVC; other formats have none. */
    public static String alternateMimeType(b_2 format) {
        return "video/dolby-vision".equals(format.o) ? "video/hevc" : null;
    }
}

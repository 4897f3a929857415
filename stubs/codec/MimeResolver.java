// Stand-in for an SDK-internal (repackaged media3) codec MIME helper (renamed; not served in this form).
package codec;

import io.bidmachine.media3.common.b_2;

/** The second MIME type a format may be decoded as. */
public final class MimeResolver {
    private MimeResolver() {
    }

    /** Dolby Vision falls back to HEVC; other formats have none. */
    public static String alternateMimeType(b_2 format) {
        return "video/dolby-vision".equals(format.n) ? "video/hevc" : null;
    }
}

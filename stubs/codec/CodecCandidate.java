// Stand-in for an SDK-internal (repackaged media3) codec description (renamed; not served in this form).
package codec;

import android.media.MediaCodecInfo;

import io.bidmachine.media3.common.b_2;

/** A decoder the device offers for one MIME type. */
public class CodecCandidate {
    public final String mimeType;
    public final MediaCodecInfo.CodecCapabilities capabilities;

    public CodecCandidate(String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }

    /** Whether the decoder takes the format's MIME type (the decoder's own type here). */
    public boolean isSupported(b_2 format, boolean logFailure) {
        return mimeType.equals(format.n) || mimeType.equals(MimeResolver.alternateMimeType(format));
    }

    /** Whether the decoder's capabilities are known, so the format can be handed to it. */
    public boolean isCompatible(b_2 format) {
        return capabilities != null;
    }
}

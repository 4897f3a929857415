package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset of the plain text fields of broadcast stream tables, such as the 3-letter language codes
 * read by ClosedCaptionParser.
 */
public final class DvbCharsets {
    public static final Charset charset = StandardCharsets.US_ASCII;

    private DvbCharsets() {
    }
}

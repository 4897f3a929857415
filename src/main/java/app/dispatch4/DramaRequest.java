/*
 * Holds a request body: a null body is rejected, and a missing media type falls back to
 * JSON_MEDIA_TYPE, which is built from a text/plain UTF-8 string.
 */
package app.dispatch4;

import b2.AdInterface;

public final class DramaRequest extends AdInterface {
    public static final g40.d0_2 JSON_MEDIA_TYPE;
    public final String body;
    public g40.d0_2 mediaType;

    static {
        JSON_MEDIA_TYPE = g40.c0_2.b("text/plain;charset=utf-8");
    }

    public DramaRequest(final String s, final String body, final g40.d0_2 mediaType) {
        super(s);
        this.body = body;
        this.mediaType = mediaType;
        // The superclass constructor has already run with s when this check throws.
        if (body == null) {
            throw new IllegalArgumentException("the content can not be null !");
        }
        if (mediaType == null) {
            this.mediaType = DramaRequest.JSON_MEDIA_TYPE;
        }
    }
}

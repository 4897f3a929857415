package app.media;

import android.net.Uri;

/** A media source and the resolver that turns its URIs into playable ones. */
public class MediaSource {
    /** Resolves a URI. */
    public interface Resolver {
        void resolve(Uri uri);
    }

    public final Resolver resolver;

    public MediaSource(Resolver resolver) {
        this.resolver = resolver;
    }
}

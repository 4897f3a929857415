package app.viewtree;

import app.compat.PlatformContent;

/** Received content, wrapping the platform's description of it. */
public final class ContentPayload {
    public final PlatformContent content;

    public ContentPayload(PlatformContent content) {
        this.content = content;
    }
}

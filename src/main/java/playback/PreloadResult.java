package playback;

import app.content.model.ContentSummary;

/** An episode with the player preloaded for it, if any. */
public class PreloadResult {
    /** A preloaded player; its owner is the page that took it. */
    public static class Handle {
        public Object owner;
        public boolean released;
        public final Runnable onRelease;

        public Handle(Runnable onRelease) {
            this.onRelease = onRelease;
        }

        public void release() {
            if (!released) {
                released = true;
                if (onRelease != null) {
                    onRelease.run();
                }
            }
        }
    }

    public final Handle handle;
    public final ContentSummary episode;

    public PreloadResult(Handle handle, ContentSummary episode) {
        this.handle = handle;
        this.episode = episode;
    }
}

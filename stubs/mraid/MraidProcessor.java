// Stands in for BidMachine's MRAID processor (BidMachine SDK, not served): wraps markup, renders nothing.
package mraid;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MraidProcessor {
    public final boolean banner;
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);

    public MraidProcessor(boolean banner) {
        this.banner = banner;
    }

    /** Adds the mraid.js script tag to the creative's markup unless it is there. */
    public String processAdm(String adm) {
        if (adm.contains("mraid.js")) {
            return adm;
        }
        return "<script src=\"mraid.js\"></script>" + adm;
    }

    public void show() {
    }

    public void release() {
        released.set(true);
    }
}

// Stands in for the Moloco VAST ad (Moloco SDK, not served): m is how full the storage holding its media file is; b is its bid and d the store its markup is loaded through.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class n {
    public String m;
    public Bid b;
    public Store d;

    /** The bid: its markup (a) and its extension (d) with the mtid (b). */
    public static final class Bid {
        public final String a;
        public final Ext d;

        public Bid(String markup, Ext ext) {
            this.a = markup;
            this.d = ext;
        }
    }

    public static final class Ext {
        public final String b;

        public Ext(String mtid) {
            this.b = mtid;
        }
    }

    /** Loads an ad's markup; called with the caller's continuation. */
    public interface Store {
        Object i(String markup, String mtid, boolean preload, Object continuation);
    }
}

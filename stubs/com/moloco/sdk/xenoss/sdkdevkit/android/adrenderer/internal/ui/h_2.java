// Stand-in for a Moloco ad renderer internal (Moloco is not served): a button whose clicks hand a url (or action) to its sink (b); no Moloco ad is shown here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public final class h_2 {
    /** Takes the clicked button's action. */
    public interface Sink {
        void a(String action);
    }

    public final Sink b;

    public h_2(Sink b) {
        this.b = b;
    }
}

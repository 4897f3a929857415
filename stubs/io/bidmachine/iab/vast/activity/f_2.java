// Stands in for BidMachine's VAST video view (BidMachine SDK, not served): the playback-progress state.
package io.bidmachine.iab.vast.activity;

import java.util.LinkedList;

public class f_2 {
    public final String b = "VastView";
    /** Recent positions. */
    public final LinkedList<Integer> U = new LinkedList<>();
    /** Stalled checks. */
    public int V;
    /** Highest progress reported. */
    public float W;
    public ProgressListener m;
    public zv.IabError lastError;

    /** Reports a playback error. */
    public void p(zv.IabError error) {
        lastError = error;
    }

    public interface ProgressListener {
        void i(float progress, int spentSeconds, int durationSeconds);
    }
}

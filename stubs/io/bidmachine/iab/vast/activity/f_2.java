// Stands in for BidMachine's VAST video view (BidMachine SDK, not served): the playback-progress state.
package io.bidmachine.iab.vast.activity;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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
    /** The banner's layout, null once removed. */
    public FrameLayout p;
    /** Web views that had a user gesture. */
    public final List<View> O = new ArrayList<>();
    /** Click tracking URLs of the banner. */
    public List<String> q = new ArrayList<>();
    /** The last click through URL. */
    public String lastClickUrl;

    /** Records a click through the banner. */
    public static void d(f_2 view, List<String> trackingUrls, String url) {
        view.lastClickUrl = url;
    }

    /** Reports a playback error. */
    public void p(zv.IabError error) {
        lastError = error;
    }

    public interface ProgressListener {
        void i(float progress, int spentSeconds, int durationSeconds);
    }
}

// Stand-in for BidMachine's native video player screen (BidMachine SDK, not served): the static slots (f: the clicked video view, g: its tracker) the player picks up; no native video ad fills here.
package io.bidmachine.nativead.view;

import android.app.Activity;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity {
    public static Object f;
    public static Object g;
    /** The player's callback (a fz.f_2), told the position when the player closes. */
    public Object e;
    /** The video view that plays the ad. */
    public VideoView d;
    /** The playback position the player started from. */
    public int c;
}

// Stand-in for a media player library internal (renamed; not served in this form): the camera motion renderer.
package motion;

import playback.PlaybackRenderer;

/** The camera-motion track renderer. */
public class MotionRenderer extends PlaybackRenderer {
    public MotionRenderer() {
        super(6);
    }
}

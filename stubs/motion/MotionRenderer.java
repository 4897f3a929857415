// Stand-in for a media player library internal (renamed; not served in this form): the camera motion renderer.
package motion;

/** The camera-motion track renderer. */
public class MotionRenderer {
}

/*
 * An animation that hands its keyframes to BaseAnimation unchanged.
 */
package animation;

import java.util.List;

/** Interpolates between its keyframes. */
public class KeyframeAnimation extends BaseAnimation {

    public KeyframeAnimation(List<?> keyframes) {
        super(keyframes);
    }
}

// Stands in for an animation library's keyframe list (lottie internals in this form, not served).
package animation.source;

import animation.frame.Keyframe;

public interface KeyframeSource {
    Keyframe currentKeyframe();

    boolean isCached(float progress);

    float startProgress();

    float endProgress();

    boolean hasChanged(float progress);

    boolean isEmpty();
}

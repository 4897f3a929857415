package animation;

import java.util.List;

/** Holds the single value of a static keyframe. */
public class StaticAnimation extends BaseAnimation {

    public final int kind;

    public StaticAnimation(List<?> keyframes, int kind) {
        super(keyframes);
        this.kind = kind;
    }
}

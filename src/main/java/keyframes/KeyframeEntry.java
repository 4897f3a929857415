package keyframes;

/** One keyframe: its start and end values; static when it does not change. */
public class KeyframeEntry {

    public final Object startValue;
    public final Object endValue;

    public KeyframeEntry(Object startValue, Object endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public boolean isStatic() {
        return startValue == endValue || (startValue != null && startValue.equals(endValue));
    }
}

package offsets;

/** A fixed offset, the same whatever it is applied to. */
public class AbsoluteOffset implements OffsetValue {

    public final float value;

    public AbsoluteOffset(float value) {
        this.value = value;
    }
}

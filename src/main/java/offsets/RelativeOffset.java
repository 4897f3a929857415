package offsets;

/** An amount added to a base offset. */
public class RelativeOffset implements OffsetValue {

    public final float amount;
    public final OffsetValue base;

    public RelativeOffset(float amount, OffsetValue base) {
        this.amount = amount;
        this.base = base;
    }
}

package offsets;

/** A position offset, fixed or relative to another. */
public interface OffsetValue {
}

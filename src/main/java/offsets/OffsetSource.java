package offsets;

/** Supplies the amount an offset is shifted by. */
public interface OffsetSource {
    float amount();
}

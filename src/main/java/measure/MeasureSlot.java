package measure;

/** One slot of a measured layout pass; the holder keeps 32 of them. */
public class MeasureSlot {
}

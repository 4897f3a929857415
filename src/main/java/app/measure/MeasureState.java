package app.measure;

/**
 * State a measurement holder hands out.
 */
public final class MeasureState {
}

package suppliers;

/** Supplies the measurement configuration, which may be null. */
public interface NullableSource {
    Object getMeasurementConfig();
}

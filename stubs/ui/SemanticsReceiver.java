// Stands in for Compose's semantics property receiver (compose ui is not in this build): takes named semantics values.
package ui;

public interface SemanticsReceiver {
    void set(String property, Object value);
}

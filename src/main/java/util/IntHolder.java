/*
 * Immutable holder for a single int value set at construction.
 */
package util;

public final class IntHolder {
    public final int value;
    public IntHolder(int value) {
        this.value = value;
    }
}

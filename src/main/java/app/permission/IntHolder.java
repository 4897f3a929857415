/*
 * Immutable box for one int value, fixed at construction.
 */
package app.permission;

public final class IntHolder {
    public final int value;
    public IntHolder(int value) {
        this.value = value;
    }
}

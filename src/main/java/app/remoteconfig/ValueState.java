/*
 * Mutable holder of a text and two int positions, with no checks on them.
 */
package app.remoteconfig;

public final class ValueState {
    public String text;
    public int begin;
    public int end;
}

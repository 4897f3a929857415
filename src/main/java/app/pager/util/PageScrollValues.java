/*
 * A mutable holder for a float value, an index and a totalTime. The no-argument constructor leaves
 * all three at zero.
 */
package app.pager.util;

public final class PageScrollValues {
    public int index;
    public int totalTime;
    public float value;

    public PageScrollValues(float f, int i, int i2) {
        this.value = f;
        this.index = i;
        this.totalTime = i2;
    }

    public PageScrollValues() {
    }
}

/*
 * Mutable holder for an x/y offset and an untyped samples list.
 */
package app.geometry;

import java.util.ArrayList;

public final class TouchTrace {
    public float offsetX;
    public float offsetY;
    public ArrayList samples = new ArrayList();
}

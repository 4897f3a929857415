/*
 * Pairs a position and its View with a Rect; only bounds can be reassigned after construction.
 */
package app.geometry;

import android.graphics.Rect;
import android.view.View;

public final class ViewBounds {
    public Rect bounds;
    public final int position;
    public final View view;

    public ViewBounds(int position, View view, Rect rect) {
        this.position = position;
        this.view = view;
        this.bounds = rect;
    }
}

/*
 * Holds mutable per-layer state: a content controller, inset bounds, a visibility flag, a
 * background drawable, and width and height.
 */
package app.overlay;

import android.graphics.drawable.ColorDrawable;

import content.ContentController;

import geometry.Insets;

public abstract class LayerState {
    public ContentController tracker;
    public Insets bounds;
    public boolean visible;
    public ColorDrawable background;

    public int width;
    public int height;
}

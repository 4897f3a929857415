/*
 * Base for image load states. Each state supplies the painter to draw, or null, as EmptyImageState
 * does.
 */
package painter;

import paint.Painter;

public abstract class ImageState {
    public abstract Painter getPainter();
}

/*
 * Shared, stateless ImageState for nothing loaded yet, with no painter to draw.
 */
package painter;

import paint.Painter;

public final class EmptyImageState extends ImageState {
    public static final EmptyImageState INSTANCE = new EmptyImageState();

    @Override
    public final Painter getPainter() {
        return null;
    }
}

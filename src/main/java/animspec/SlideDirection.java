/*
 * Lists the four slide directions and maps each one to its opposite.
 */
package animspec;

/** The direction a view slides in. */
public enum SlideDirection {
    Left,
    Right,
    Up,
    Down;

    public SlideDirection opposite() {
        switch (this) {
            case Left:
                return Right;
            case Right:
                return Left;
            case Up:
                return Down;
            // Only Down reaches default, so Down maps to Up.
            default:
                return Up;
        }
    }
}

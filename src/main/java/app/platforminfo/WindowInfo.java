package app.platforminfo;

/**
 * What the app knows of its window: its dimensions and its insets.
 */
public class WindowInfo {
    public final WindowDimensionProvider dimensions;
    public final InsetsProvider insets;

    public WindowInfo(WindowDimensionProvider dimensions, InsetsProvider insets) {
        this.dimensions = dimensions;
        this.insets = insets;
    }
}

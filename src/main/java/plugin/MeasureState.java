package plugin;

/**
 * What a measure pass found.
 */
public class MeasureState {
    public final int width;
    public final int height;

    public MeasureState(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

package clicks;

/**
 * Where an ad was clicked.
 */
public final class ClickData {
    public final float x;
    public final float y;

    public ClickData(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

package viewtree;

/** A view that can be flung and stopped. */
public interface FlingTarget {

    /** Starts a fling at the vertical velocity; true when the view moved. */
    boolean fling(float velocityY);

    void stopFling();

    /** How far one unit of vertical scroll moves the view; 0 when the view does not say. */
    default float getVerticalScrollFactor() {
        return 0f;
    }
}

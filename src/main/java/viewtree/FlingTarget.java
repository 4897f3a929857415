package viewtree;

/** A view that can be flung and stopped. */
public interface FlingTarget {

    /** Starts a fling at the vertical velocity; true when the view moved. */
    boolean fling(float velocityY);

    void stopFling();
}

package platform;

/** A search for the view with the given id, for the given focus direction. */
public final class FocusSearchRequest {
    public final int id;
    public final int direction;

    public FocusSearchRequest(int id, int direction) {
        this.id = id;
        this.direction = direction;
    }
}

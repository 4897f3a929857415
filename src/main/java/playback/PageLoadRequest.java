package playback;

/** A pending load of a pager's pages; the pager holder keeps the one it waits for. */
public class PageLoadRequest {
    public final int position;

    public PageLoadRequest(int position) {
        this.position = position;
    }
}

package vast;

/** A request for a VAST ad: its tag URL and the id it is tracked under. */
public class VastRequest {
    public final String tagUrl;
    public final String id;

    public VastRequest(String tagUrl, String id) {
        this.tagUrl = tagUrl;
        this.id = id;
    }
}

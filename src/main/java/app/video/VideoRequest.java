package app.video;

/**
 * A request to preload a video.
 */
public class VideoRequest {
    public final String url;

    public VideoRequest(String url) {
        this.url = url;
    }
}

// Stands in for a media SDK's bitmap load request as the app bundles it (not served): the image's URL.
package imaging;

public final class BitmapRequest {
    public final String url;

    public BitmapRequest(String url) {
        this.url = url;
    }
}

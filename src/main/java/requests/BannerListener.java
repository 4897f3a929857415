package requests;

import okhttp3.Request;

/** Base of a request description: the address and the request builder already aimed at it. */
public class BannerListener {
    public final String url;
    public final Request.Builder requestBuilder;

    public BannerListener(String url) {
        this.url = url;
        this.requestBuilder = new Request.Builder().url(url);
    }
}

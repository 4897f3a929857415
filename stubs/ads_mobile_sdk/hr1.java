// Stands in for the GMA next-gen SDK's native ad (ads_mobile_sdk, not served); loads answer no fill, so none is ever built from a response.
package ads_mobile_sdk;

public class hr1 {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Object icon;
    private final Object image;
    private final Double starRating;
    private final String store;
    private final String advertiser;
    private final String price;
    private final Object mediaContent;
    private Object adEventCallback;

    public hr1(String headline, String body, String callToAction, Object icon, Object image, Double starRating,
            String store, String advertiser, String price, Object mediaContent) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.image = image;
        this.starRating = starRating;
        this.store = store;
        this.advertiser = advertiser;
        this.price = price;
        this.mediaContent = mediaContent;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Object getIcon() {
        return icon;
    }

    public Object getImage() {
        return image;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getStore() {
        return store;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getPrice() {
        return price;
    }

    public Object getMediaContent() {
        return mediaContent;
    }

    public void setAdEventCallback(Object callback) {
        this.adEventCallback = callback;
    }

    public Object getAdEventCallback() {
        return adEventCallback;
    }

    public void destroy() {
        adEventCallback = null;
    }
}

package assets;

/**
 * One resource of a creative: where it is loaded from.
 */
public final class AdResource {
    public final String url;

    public AdResource(String url) {
        this.url = url;
    }
}

package resource;

import java.util.List;

/** Where an ad element's resource comes from: a list of URLs, or inline data (model.Base64Payload). */
public abstract class ResourceSource {

    /** A resource fetched from the first URL that answers. */
    public static final class Urls extends ResourceSource {
        public final List<String> urls;

        public Urls(List<String> urls) {
            this.urls = urls;
        }
    }
}

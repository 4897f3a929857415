package loader;

import app.cache.ConfigValue;
import resource.ResourceSource;

/** Fetches an ad element's resources and tells the callback when one is loaded or fails. */
public interface ResourceLoader {
    void load(ResourceSource source, ConfigValue repository, Object callback);
}

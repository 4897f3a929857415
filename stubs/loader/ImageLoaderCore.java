// Stands in for the bundled image loader's core (coil internals in this form, not served): its memory cache and registered keyers.
package loader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;

public final class ImageLoaderCore {
    /** The memory cache, created on first use. */
    public final Lazy<?> memoryCacheLazy;
    public final Components components = new Components();

    public ImageLoaderCore(Lazy<?> memoryCacheLazy) {
        this.memoryCacheLazy = memoryCacheLazy;
    }

    /** Keyers by the input type they key, in registration order. */
    public static final class Components {
        public final List<Pair<Object, Class<?>>> keyers = new ArrayList<>();
    }
}

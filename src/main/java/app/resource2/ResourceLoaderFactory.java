/*
 * Builds a ResourceIdLoader over the given Resources and chooses, by type, which inner loader
 * handles Uri models. Type 0 takes an AssetFileDescriptor loader from the registry, type 1 an
 * InputStream loader, and any other type gets the shared NoOpLoader.
 */
package app.resource2;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import java.io.InputStream;

public final class ResourceLoaderFactory implements LoaderFactory {

    // 0: asset file descriptors, 1: input streams, otherwise the no-op loader
    public final int type;

    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int type) {
        this.type = type;
        this.resources = resources;
    }

    @Override
    public final Loader create(LoaderRegistry registry) {
        switch (this.type) {
            case 0:
                // The inner loader is looked up when create runs, not when the factory is built,
                // so only registry entries present at that moment are seen.
                return new ResourceIdLoader(this.resources, registry.get(Uri.class, AssetFileDescriptor.class));
            case 1:
                return new ResourceIdLoader(this.resources, registry.get(Uri.class, InputStream.class));
            default:
                NoOpLoader instance = NoOpLoader.INSTANCE;
                return new ResourceIdLoader(this.resources, instance);
        }
    }
}

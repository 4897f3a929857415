/*
 * Builds a MediaStoreUriLoader for the configured model class. It asks the registry for two
 * delegate loaders that produce that class, one from a File and one from a Uri. Every build call
 * asks the registry again.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import app.resource2.ModelLoader;
import app.resource2.ModelLoaderFactory;
import app.resource2.ModelLoaderRegistry;

import java.io.File;

public final class StreamLoaderFactory implements ModelLoaderFactory {
  public final Context context;
  public final Class modelClass;

  public StreamLoaderFactory(Context context, Class cls) {
    this.context = context;
    this.modelClass = cls;
  }

  @Override
  public ModelLoader build(ModelLoaderRegistry registry) {
    return new MediaStoreUriLoader(this.context, registry.build(File.class, this.modelClass), registry.build(Uri.class, this.modelClass), this.modelClass);
  }
}

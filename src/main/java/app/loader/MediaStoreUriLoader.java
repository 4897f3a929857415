/*
 * Model loader for Uri models. On API 29 and above it accepts the Uris that g_2.p approves and
 * builds a load keyed by the Uri itself. The fetch is handed to MediaStoreUriFetcher together with
 * the File and Uri delegate loaders, the requested size, the options and the model class.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.option.LoaderOptions;
import app.resource2.LoadData;
import app.resource2.ModelLoader;
import app.signature.ObjectCacheKey;

import com.bumptech.glide.g_2;

public final class MediaStoreUriLoader implements ModelLoader {
  public final Context appContext;
  public final ModelLoader fileLoader;
  public final Class modelClass;
  public final ModelLoader uriLoader;

  public MediaStoreUriLoader(Context context, ModelLoader modelLoader, ModelLoader modelLoader2, Class cls) {
    // Keeps the application context, so the loader never holds the caller's own context.
    this.appContext = context.getApplicationContext();
    this.fileLoader = modelLoader;
    this.uriLoader = modelLoader2;
    this.modelClass = cls;
  }

  @Override
  public LoadData buildLoadData(Object obj, int width, int height, LoaderOptions options) {
    Uri uri = (Uri) obj;
    return new LoadData(new ObjectCacheKey(uri), new MediaStoreUriFetcher(this.appContext, this.fileLoader, this.uriLoader, uri, width, height, options, this.modelClass));
  }

  @Override
  public boolean handles(Object obj) {
    Uri uri = (Uri) obj;
    // Below API 29 this always returns false, leaving the Uri to other loaders.
    return Build.VERSION.SDK_INT >= 29 && g_2.p(uri);
  }
}

/*
 * Builds asset-backed model loaders: each call wraps the stored AssetManager and this factory in a
 * new AssetModelLoader whose first argument is 0.
 */
package app.resource2;

import android.content.res.AssetManager;

public final class AssetModelLoaderFactory implements ModelLoaderFactory {

  public final AssetManager assetManager;

  public final int kind;

  public AssetModelLoaderFactory(AssetManager assetManager, int n) {
    this.kind = n;
    this.assetManager = assetManager;
  }

  @Override
  public ModelLoader build(ModelLoaderRegistry multiFactory) {
    // Both branches build the same loader, so kind does not change the result.
    switch (kind) {
      case 0:
        return new AssetModelLoader(0, assetManager, this);
      default:
        return new AssetModelLoader(0, assetManager, this);
    }
  }
}

/*
 * Loads UrlModel models over HTTP by handing each one to HttpUrlFetcher with a timeout read from
 * the options. When a cache wrapper is present, equal URLs are deduplicated: the first UrlModel
 * seen is stored, and later equal models are replaced by that stored instance.
 */
package app.loader;

import app.holder.AdsCallbackWrapperB;
import app.option.LoaderOption;
import app.option.LoaderOptions;
import app.resource2.LoadData;
import app.resource2.ModelCacheKey;
import app.resource2.ModelLoader;
import app.resource2.ModelLruCache;
import app.resource2.UrlModel;
import app.shared.SizeLruBase;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

public final class TimeoutModelLoader implements ModelLoader {
  /**
   * Option created with 2500 under Glide's HTTP timeout key. Its Integer value from options
   * becomes the fetcher timeout.
   */
  public static final LoaderOption TIMEOUT = LoaderOption.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

  public final AdsCallbackWrapperB loader;

  public TimeoutModelLoader(AdsCallbackWrapperB adsCallbackWrapperB) {
    this.loader = adsCallbackWrapperB;
  }

  @Override
  public boolean handles(Object obj) {
    UrlModel url = (UrlModel) obj;
    // Accepts every UrlModel.
    return true;
  }

  @Override
  public LoadData buildLoadData(Object obj, int width, int height, LoaderOptions options) {
    UrlModel url = (UrlModel) obj;
    UrlModel url2 = url;
    if (this.loader != null) {
      SizeLruBase cache = (ModelLruCache) this.loader.cache;
      ModelCacheKey key = ModelCacheKey.obtain(url);
      Object cached = cache.get(key);
      ArrayDeque<ModelCacheKey> pool = ModelCacheKey.pool;
      // The lookup key goes back to the shared pool right after get, under the pool's lock. put
      // obtains a separate key because that key stays in the cache.
      synchronized (pool) {
        pool.offer(key);
      }
      url2 = (UrlModel) cached;
      if (url2 == null) {
        cache.put(ModelCacheKey.obtain(url), url);
        url2 = url;
      }
    }
    // The chosen instance serves as both the cache key and the fetch target.
    return new LoadData(url2, new HttpUrlFetcher(url2, ((Integer) options.get(TIMEOUT)).intValue()));
  }
}

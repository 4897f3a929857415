/*
 * Adapts string and URL models for a delegate loader: kind 0 turns a path or URI string into a
 * Uri, other kinds wrap a URL in a UrlModel, and the delegate does the loading.
 */
package app.resource2;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import options.Options;

public final class StringAndUrlModelLoader implements ModelLoader {
  public final int kind;
  public final ModelLoader delegate;
  public StringAndUrlModelLoader(ModelLoader delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public boolean canHandle(Object object) {
    // Returns true for any model of the expected type; a model of another type throws
    // ClassCastException from the cast.
    switch (kind) {
      case 0:
        String message = (String) object;
        return true;
      default:
        URL message2 = (URL) object;
        return true;
    }
  }

  @Override
  public LoadData buildLoadData(Object object, int width, int height, Options options) {
    switch (kind) {
      case 0:
        String message = (String) object;
    Uri asUri = null;
    if (!TextUtils.isEmpty(message)) {
      if (message.charAt(0) == '/') {
        asUri = Uri.fromFile(new File(message));
      } else {
        // If the uri doesn't include a scheme (like http/https), we create a file one.
        asUri = Uri.parse(message);
        if (asUri.getScheme() == null) {
          asUri = Uri.fromFile(new File(message));
        }
      }
    }
        // A null or empty string, or a Uri the delegate rejects, yields null instead of load data.
        return asUri != null && delegate.canHandle(asUri) ? delegate.buildLoadData(asUri, width, height, options) : null;
      default:
        URL url = (URL) object;
        return delegate.buildLoadData(new UrlModel(url), width, height, options);
    }
  }
}

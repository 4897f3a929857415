/*
 * Turns one of three kinds of in-memory input into a fetch result, chosen by kind. Kind 1 is a
 * ByteBuffer copied into a file-backed source under the app cache directory. Kind 0 is a Bitmap
 * wrapped in a BitmapDrawable. Any other kind is a Drawable, which is returned as is unless it is
 * a vector drawable. Vector drawables are rendered to a bitmap at the request's width, height and
 * scale. The request also supplies the context used for resources and the cache directory.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import app.view.attach.ImageRequest;

import imagesource.FileSource;

import graphics.DrawableTransforms;

import imageutil.BitmapConfigs;

import streams.Buffer2;

import vector.CompatVectorDrawable;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

public final class ResultFetcher implements Fetcher {
  public final int kind;
  public final Object input;
  public final ImageRequest request;

  @Override
  public Object fetch(Continuation continuation) {
    if (this.kind != 1) {
      BitmapDrawable bitmapDrawable;
      if (this.kind != 0) {
        boolean shouldShare;
        Drawable drawable = (Drawable) this.input;
        Bitmap.Config[] configArr = BitmapConfigs.configs;
        // True only for platform or compat vector drawables; those are the ones rasterized, and
        // the same flag is stored in the result.
        shouldShare = (drawable instanceof VectorDrawable) || (drawable instanceof CompatVectorDrawable);
        Drawable bitmapDrawable2 = !shouldShare ? drawable : new BitmapDrawable(request.context.getResources(), DrawableTransforms.toBitmap(drawable, this.request.width, this.request.height, this.request.scale, this.request.duration));
        return new DrawableResult(bitmapDrawable2, shouldShare, 2);
      }
      bitmapDrawable = new BitmapDrawable(request.context.getResources(), (Bitmap) this.input);
      return new DrawableResult(bitmapDrawable, false, 2);
    }
    ByteBuffer byteBuffer = (ByteBuffer) this.input;
    try {
      Buffer2 buffer = new Buffer2();
      // The position is set back to 0 after copying, on success and on failure alike, so the
      // caller's buffer can be read again from the start.
      buffer.write(byteBuffer);
      ((Buffer) byteBuffer).position(0);
      Context context = this.request.context;
      Bitmap.Config[] configArr = BitmapConfigs.configs;
      File cacheDir = context.getCacheDir();
      // The mkdirs result is ignored; the call only makes sure the cache directory exists when it
      // can be created.
      cacheDir.mkdirs();
      return new SourceResult(new FileSource(buffer, cacheDir, null), null, 2);
    } catch (Throwable th) {
      ((Buffer) byteBuffer).position(0);
      throw th;
    }
  }

  public ResultFetcher(Object input, ImageRequest request, int kind) {
    this.kind = kind;
    this.input = input;
    this.request = request;
  }
}

/*
 * Parses Lottie animations synchronously from zip or JSON streams. The outcome is wrapped in a
 * LoadResult: the composition when parsing succeeded, otherwise the library's exception.
 */
package app.common;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieComposition;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

/** Parses animations from JSON or zip streams into a LoadResult, cached under the key when one is given. */
public final class CompositionFactory {
    private CompositionFactory() {
    }

    public static LoadResult fromZipStream(Context context, ZipInputStream input, String cacheKey) {
        return toResult(LottieCompositionFactory.fromZipStreamSync(context, input, cacheKey));
    }

    public static LoadResult fromJsonStream(InputStream input, String cacheKey) {
        return toResult(LottieCompositionFactory.fromJsonInputStreamSync(input, cacheKey));
    }

    private static LoadResult toResult(LottieResult<LottieComposition> result) {
        // A result with a non-null value counts as a success even if it also carries an exception;
        // only a null value falls back to the exception.
        return result.getValue() != null ? new LoadResult(new LoadedValue(result.getValue()))
                : new LoadResult(result.getException());
    }
}

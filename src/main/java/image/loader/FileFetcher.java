/*
 * Wraps a local file as a path-based source result, tagged with a MIME type looked up from the
 * file's extension through the platform MimeTypeMap.
 */
package image.loader;

import android.webkit.MimeTypeMap;

import ads4.ByteStringSource;

import imagesource.PathSource;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

import streams.FileSystems;
import streams.Path2;

public final class FileFetcher implements Fetcher {
    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        String separator = Path2.separator;
        File file = this.file;
        // getMimeTypeFromExtension returns null for an unknown or empty extension, so the result
        // may carry no MIME type.
        return new SourceResult(new PathSource(ByteStringSource.fromFile(file), FileSystems.SYSTEM, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file)), 3);
    }
}

/*
 * Wraps another DataSource and forwards every call to it, while adding up the bytes that read
 * returns and keeping the URI and response headers seen at the last open. open first records the
 * requested URI and clears the headers. Then, whether or not the upstream open succeeds, it copies
 * the upstream's resolved URI and headers. getUri and getResponseHeaders ask the upstream live,
 * while the uri and responseHeaders fields keep the snapshot from the last open. Nothing here
 * resets bytesRead, so it keeps growing across opens and closes.
 */
package media.datasource;

import android.net.Uri;

import transfer.DataSourceOpenException;

import parsing.ParsingException;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import playback.PlaybackException;

public final class ByteCountingDataSource implements DataSource {

    public final DataSource upstream;
    public long bytesRead;
    public Uri uri;
    public Map responseHeaders;

    /**
     * getClass() on a null upstream throws NullPointerException, so the wrapper can never be built
     * around nothing.
     */
    public ByteCountingDataSource(DataSource dataSource) {
        dataSource.getClass();
        this.upstream = dataSource;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        // A null listener fails here with NullPointerException before the upstream sees it.
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() throws FileDataSourceException, CacheException, HttpDataSourceException, RawResourceException, ContentDataSourceException {
        this.upstream.close();
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataSourceOpenException, ContentException, UnsupportedEncodingException {
        DataSource dataSource = this.upstream;
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        try {
            return dataSource.open(dataSpec);
        } finally {
            Uri resolvedUri = dataSource.getUri();
            // A null resolved URI keeps the URI taken from the DataSpec.
            if (resolvedUri != null) {
                this.uri = resolvedUri;
            }
            this.responseHeaders = dataSource.getResponseHeaders();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws decoding.DecodingException, codec.CodecException, ParsingException, FileDataSourceException, CacheException, HttpDataSourceException, RawResourceException, ContentDataSourceException, DataSourceException, InterruptedIOException, UnsupportedEncodingException, PlaybackException, mediacrypto.CryptoException, drm.DrmException {
        int read = this.upstream.read(buffer, offset, length);
        // The end-of-input result -1 is not counted; reads of 100, 50 and then -1 leave bytesRead
        // at 150.
        if (read != -1) {
            this.bytesRead += (long) read;
        }
        return read;
    }
}

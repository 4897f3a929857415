/*
 * Fetches a model's data synchronously. With kind 0 the model is a File read into a ByteBuffer;
 * with any other kind the model object itself goes to the callback unchanged. getDataClass reports
 * ByteBuffer or the model's runtime class to match what loadData delivers.
 */
package app.resource2;

import android.util.Log;

import buffer.ByteBufferFiles;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class FileDataFetcher implements DataFetcher {

	public final Object data;
    public final int kind;

    public FileDataFetcher(Object data, int n) {
        this.kind = n;
		this.data = data;
	}

	@Override
	public void cleanup() {
        // Nothing to release.
	}

	@Override
	public Class getDataClass() {
		// Kind 0 always delivers a ByteBuffer; other kinds pass the model through, so its own
		// class is the data class.
		switch (kind)
        {
            case 0:
                return ByteBuffer.class;
        }
        return data.getClass();
	}

	@Override
	public int getDataSource() {
        switch (kind)
        {
            case 0:
                return 1;
        }
		return 1;
	}

	@Override
	public void cancel() {
        // Loading is synchronous, there is nothing to cancel.
	}

	@Override
	public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        switch (kind)
        {
            case 0:
                try {
                    // data must be a File here; another type throws ClassCastException, which the
                    // IOException handler does not catch.
                    ByteBuffer result = ByteBufferFiles.fromFile((File) data);
                    callback.onDataReady(result);
                } catch (IOException e) {
                    // Read failures are logged only when debug logging is enabled for this tag,
                    // but onLoadFailed is called in either case.
                    if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    callback.onLoadFailed(e);
                }
                break;
            default:
                callback.onDataReady(data);
                break;
        }
	}

    private void clearResources() {
    }

    private void resetState() {
    }

    private void stopLoading() {
    }

	private void closeStream() {
    }
}

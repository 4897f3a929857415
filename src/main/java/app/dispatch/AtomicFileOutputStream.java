/*
 * Wraps a FileOutputStream so that closing it flushes and syncs the file descriptor before
 * releasing the file, pushing written bytes to storage by the time close returns. Writes and flush
 * go straight to the wrapped stream. The mode field only selects between branches that take the
 * same steps, except for which logger reports a failed sync.
 */
package app.dispatch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import runnables.dispatch.Log2;

public final class AtomicFileOutputStream extends OutputStream {
    public final int mode;
    /**
     * Set on the first close, so repeated close calls return at once without flushing, syncing or
     * closing again.
     */
    public boolean closed;
    public final FileOutputStream out;

    /**
     * Every mode opens the file the same way: FileOutputStream creates it or truncates existing
     * content, and throws FileNotFoundException if it can't be opened.
     */
    public AtomicFileOutputStream(int mode, File file) throws FileNotFoundException {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.closed = false;
                this.out = new FileOutputStream(file);
                break;
            default:
                this.closed = false;
                this.out = new FileOutputStream(file);
                break;
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                FileOutputStream out = this.out;
                if (!this.closed) {
                    this.closed = true;
                    // Flush first so nothing buffered is left out of the sync. A sync failure is
                    // only logged, so the descriptor is still closed.
                    flush();
                    try {
                        out.getFD().sync();
                    } catch (IOException e) {
                        LogUtil.log("AtomicFile", "Failed to sync file descriptor:", e);
                    }
                    out.close();
                    return;
                }
                return;
            default:
                FileOutputStream out2 = this.out;
                if (!this.closed) {
                    this.closed = true;
                    // Same sequence as mode 0, reporting a sync failure through Log2.
                    flush();
                    try {
                        out2.getFD().sync();
                    } catch (IOException e2) {
                        Log2.log("AtomicFile", "Failed to sync file descriptor:", e2);
                    }
                    out2.close();
                    return;
                }
                return;
        }
    }

    @Override
    public final void flush() throws IOException {
        // Each mode forwards directly to the wrapped stream.
        switch (this.mode) {
            case 0:
                this.out.flush();
                return;
            default:
                this.out.flush();
                return;
        }
    }

    @Override
    public final void write(int i) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(i);
                return;
            default:
                this.out.write(i);
                return;
        }
    }

    @Override
    public final void write(byte[] buf) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(buf);
                return;
            default:
                this.out.write(buf);
                return;
        }
    }

    @Override
    public final void write(byte[] buf, int i, int i2) throws IOException {
        switch (this.mode) {
            case 0:
                this.out.write(buf, i, i2);
                return;
            default:
                this.out.write(buf, i, i2);
                return;
        }
    }
}

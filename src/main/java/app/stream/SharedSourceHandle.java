/*
 * Wraps a stream so that closing it releases one use of a shared entry. On the first close only,
 * the entry's source count is decremented under the pool's lock, and the entry is removed from the
 * pool once the count hits zero and the entry is marked for pending removal.
 */
package app.stream;

import java.io.IOException;

import kotlin.Unit;

import streams.ForwardingStream;
import streams.StreamSource;

public final class SharedSourceHandle extends ForwardingStream {
    /**
     * Makes repeat close calls skip the decrement, so the count drops at most once per handle.
     */
    public boolean closed;
    public final GroupLabelProvider pool;
    public final AppStats entry;

    public SharedSourceHandle(StreamSource sink, GroupLabelProvider pool, AppStats entry) {
        super(sink);
        this.pool = pool;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // Runs on every call, repeats included; if it throws, the count is never decremented.
        super.close();
        if (!closed) {
            closed = true;
            // Locks on the pool so the decrement and removal cannot interleave with other blocks
            // synchronized on the same pool.
            synchronized (pool) {
                final AppStats entry = this.entry;
                entry.sourceCount--;
                if (entry.sourceCount == 0) {
                    if (entry.pendingRemoval) {
                        pool.removeEntry(entry);
                    }
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }
}

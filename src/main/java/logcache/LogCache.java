/*
 * Keeps the messages of recent writes in memory, oldest dropped first; level and tag are
 * discarded.
 */
package logcache;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import logwriter.LogWriter;

/** Keeps the last records in memory, at most capacity of them. */
public final class LogCache implements LogWriter {
    private final int capacity;
    private final ArrayDeque<String> records = new ArrayDeque<>();

    public LogCache(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public synchronized void write(int level, String tag, String msg) {
        // capacity must be at least 1. With capacity 3 holding a, b, c, writing d leaves b, c, d.
        if (records.size() == capacity) {
            records.removeFirst();
        }
        records.addLast(msg);
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }
}

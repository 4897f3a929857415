package app.locks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Locks a database against other threads (one lock per path) and, when asked, other processes
 * (a lock file beside the database).
 */
public class DatabaseLock {
    private static final HashMap<String, ReentrantLock> THREAD_LOCKS = new HashMap<>();

    public final ReentrantLock threadLock;
    public final FileLock fileLock;

    public DatabaseLock(String path, boolean processLock) {
        synchronized (THREAD_LOCKS) {
            ReentrantLock lock = THREAD_LOCKS.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                THREAD_LOCKS.put(path, lock);
            }
            threadLock = lock;
        }
        fileLock = processLock ? new FileLock(path + ".lck") : null;
    }

    /** A lock on a file; the channel stays open while the lock is held. */
    public static class FileLock {
        public final String lockPath;
        public FileChannel channel;

        public FileLock(String lockPath) {
            this.lockPath = lockPath;
        }

        public void acquire() throws IOException {
            File file = new File(lockPath);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            channel = new FileOutputStream(file).getChannel();
            channel.lock();
        }
    }
}

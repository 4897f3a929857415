package app.storage;

import java.io.File;

/** The app's files directory for markers and caches. */
public class FileStore {
    public final File filesDir;

    public FileStore(File filesDir) {
        this.filesDir = filesDir;
        filesDir.mkdirs();
    }
}

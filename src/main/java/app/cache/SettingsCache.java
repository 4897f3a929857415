package app.cache;

import java.io.File;

/** The file that cached settings are written to. */
public class SettingsCache {
    public final File cacheFile;

    public SettingsCache(File cacheFile) {
        this.cacheFile = cacheFile;
    }
}

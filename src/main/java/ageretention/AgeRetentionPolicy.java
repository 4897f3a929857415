/*
 * Deletes files in one directory, not in its subdirectories, that are older than maxAgeMillis as
 * measured from now.
 */
package ageretention;

import java.io.File;

/** Deletes log files last written more than maxAgeMillis ago. */
public final class AgeRetentionPolicy {
    public long maxAgeMillis;

    public void prune(File directory, long now) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > maxAgeMillis) {
                file.delete();
            }
        }
    }
}

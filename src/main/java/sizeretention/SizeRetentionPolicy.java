package sizeretention;

import java.io.File;

/**
 * Rolls the log file over once it reaches maxBytes: name.1 is the newest backup, and at most
 * maxFiles files (the log file and its backups) are kept.
 */
public final class SizeRetentionPolicy {
    public long maxBytes;
    public int maxFiles;

    public boolean shouldRollOver(File file) {
        return file.length() >= maxBytes;
    }

    public void rollOver(File file) {
        String path = file.getPath();
        int lastBackup = maxFiles - 1;
        new File(path + "." + lastBackup).delete();
        for (int i = lastBackup - 1; i >= 1; i--) {
            File backup = new File(path + "." + i);
            if (backup.exists()) {
                backup.renameTo(new File(path + "." + (i + 1)));
            }
        }
        if (lastBackup >= 1) {
            file.renameTo(new File(path + ".1"));
        } else {
            file.delete();
        }
    }
}

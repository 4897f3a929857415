/*
 * Provides file helpers: appending a string to a file after making sure its parent directory
 * exists, then syncing the data to storage, and deleting a file or a whole directory tree
 * depth-first. Both report problems rather than silently ignoring them, appendToFile by throwing
 * IOException and deleteRecursively by logging and returning false. The stream copy uses an
 * 8192-byte buffer, and closing goes through LocaleUtils.closeQuietly.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import app.core3.AppLogger;

/**
 * FileUtils are utility methods for interacting with files and directories.
 */
public abstract class FileUtils2 {

    public static final AppLogger LOG = new AppLogger("FileUtils");
    private static final int BUFF_SIZE = 8192;

    static {
        Arrays.sort(new int[]{});
    }

    private static final HashSet<String> IMAGE_SUFFIXES = new HashSet<String>(Arrays.asList(
            "jpg", "jpeg", "png", "bmp", "gif", "raw",""
    ));
    private static final HashSet<String> VIDEO_SUFFIX = new HashSet<String>(Arrays.asList(
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", ""
    ));

    private static final HashSet<String> AUDIO_SUFFIX = new HashSet<String>(Arrays.asList(
            "", "", "", "", "",
            "", ""
    ));

    private static final HashSet<String> DOC_SUFFIX = new HashSet<String>(Arrays.asList(
            "", "", "", "", "",
            "", "", ""
    ));

    /**
     * Null content is a no-op; the bytes come from the platform default charset and are appended,
     * never overwriting existing data.
     */
    public static void appendToFile(File outFile, String content) throws IOException {
        if (content == null) {
            return;
        }

        InputStream input = new ByteArrayInputStream(content.getBytes());

        File parent = outFile.getParentFile();
        // A file with no parent, such as new File("log.txt"), throws here; otherwise the parent
        // must already be a directory or mkdirs must succeed.
        if (parent == null || (!parent.exists() || !parent.isDirectory()) && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("EnsureParentDirectoryOfFile failed, path: " + outFile);
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(outFile, true);
            byte[] buffer = new byte[BUFF_SIZE];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            output.flush();
            // sync asks the OS to push the bytes to the storage device before returning, beyond
            // what flush does for the stream.
            output.getFD().sync();
        } finally {
            // Closing quietly runs even after a write error, so close errors are dropped while
            // write errors still propagate to the caller.
            LocaleUtils.closeQuietly(output);
        }
    }

    /**
     * Returns true when the target does not exist; children go first, and the first failure stops
     * the walk, leaving earlier deletions done and the rest in place.
     */
    public static boolean deleteRecursively(File target) {
        LOG.debug("==> deleteRecursively: " + target);
        if (!target.exists()) {
            return true;
        }
        if (target.isDirectory()) {
            // When listing fails and gives null, the walk moves straight on to deleting the
            // directory itself, whose result is then returned.
            File[] files = target.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Anything that is not a plain file, subdirectories included, is handled by
                    // recursion.
                    if (f.isFile()) {
                        if (!f.delete()) {
                            LOG.error("Fail to delete file, path: " + f.getAbsolutePath(), null);
                            return false;
                        }
                    } else {
                        if (!deleteRecursively(f)) {
                            return false;
                        }
                    }
                }
            }
        }

        boolean ret = target.delete();
        if (!ret) {
            LOG.error("Fail to delete file, path: " + target.getAbsolutePath(), null);
        }
        return ret;
    }

}

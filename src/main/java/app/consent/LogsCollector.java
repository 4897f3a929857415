package app.consent;

import android.content.Context;

import app.core3.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logdir.LogDirectoryProvider;

/** Gathers the app's log files and packs them into one zip for a feedback ticket. */
public final class LogsCollector {
    public static final AppLogger logger = new AppLogger("LogsCollector");
    public final Context context;
    public final ArrayList<File> logFiles = new ArrayList<>();

    public LogsCollector(Context context) {
        this.context = context;
    }

    /** Lists the files of the log folder, oldest name first. */
    public void initLogFiles() {
        logFiles.clear();
        File[] files = new File(LogDirectoryProvider.getLogDirectory(context)).listFiles(File::isFile);
        if (files != null) {
            Arrays.sort(files);
            logFiles.addAll(Arrays.asList(files));
        }
    }

    /** Returns the zip of the listed log files in the cache folder, or null when there are none. */
    public File zipLogs() {
        if (logFiles.isEmpty()) {
            return null;
        }
        File zip = new File(context.getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File file : logFiles) {
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            logger.error("Failed to zip logs", e);
            zip.delete();
            return null;
        }
        return zip;
    }

    public void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            logger.warn("Failed to delete " + file, null);
        }
    }
}

/*
 * Writes one line per call to a single file. Calls on one writer are synchronized, so they run one
 * at a time. The first write creates the directory and prunes old files. Every write first lets
 * the size policy roll the file over, then appends the line.
 */
package filelog;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import ageretention.AgeRetentionPolicy;
import logfile.LogFile;
import logformat.LogFormatter;
import logwriter.LogWriter;
import sizeretention.SizeRetentionPolicy;

/**
 * Appends formatted records to the log file in the log directory. Files past the age limit are
 * deleted when the writer first opens the directory; the file rolls over when it reaches the size
 * limit.
 */
public final class FileLogWriter implements LogWriter {
    private final File directory;
    private final File file;
    private final LogFormatter formatter;
    private final SizeRetentionPolicy sizeRetention;
    private final AgeRetentionPolicy ageRetention;
    /**
     * Set on the first write, so directory creation and age pruning happen once per writer.
     */
    private boolean opened;

    public FileLogWriter(Builder builder) {
        this.directory = new File(builder.directory);
        this.file = new File(directory, builder.file.name);
        this.formatter = builder.formatter;
        this.sizeRetention = builder.sizeRetention;
        this.ageRetention = builder.ageRetention;
    }

    @Override
    public synchronized void write(int level, String tag, String msg) {
        long now = System.currentTimeMillis();
        if (!opened) {
            opened = true;
            directory.mkdirs();
            if (ageRetention != null) {
                ageRetention.prune(directory, now);
            }
        }
        // Any roll-over happens before the new line is added, so the line lands in the file that
        // rollOver leaves behind.
        if (sizeRetention != null && file.exists() && sizeRetention.shouldRollOver(file)) {
            sizeRetention.rollOver(file);
        }
        // Without a formatter the raw message is written, with no time, level or tag.
        String line = formatter != null ? formatter.format(now, level, tag, msg) : msg;
        // The stream is opened in append mode and closed after each line; an IOException is logged
        // and that line is dropped, not thrown.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Log.e("FileLogWriter", "Cannot write " + file, e);
        }
    }

    public static final class Builder {
        public String directory;
        public LogFile file;
        public LogFormatter formatter;
        public SizeRetentionPolicy sizeRetention;
        public AgeRetentionPolicy ageRetention;
    }
}

package logwriters;

import logwriter.LogWriter;

/** Hands every record to each of its writers, in order. */
public final class LogWriterSet implements LogWriter {
    public LogWriter[] writers;

    public LogWriterSet(int size) {
        this.writers = new LogWriter[size];
    }

    @Override
    public void write(int level, String tag, String msg) {
        for (LogWriter writer : writers) {
            writer.write(level, tag, msg);
        }
    }
}

package logwriter;

/** One output of the app's log system: the log cache, the log file, or a set of them. */
public interface LogWriter {

    /** Writes one record; level is an android.util.Log priority (2 verbose .. 6 error). */
    void write(int level, String tag, String msg);
}

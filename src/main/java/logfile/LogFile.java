package logfile;

/** The name of the log file that is written; its backups add ".1", ".2" ... */
public final class LogFile {
    public final String name;

    public LogFile(String name) {
        this.name = name;
    }
}

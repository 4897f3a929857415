package app.functions;

import java.io.File;

/** A log line about a cached file; kind 2 reports its metadata being updated. */
public class DeletionLog {
    public final int kind;
    public final File file;

    public DeletionLog(int kind, File file) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public String toString() {
        return (kind == 2 ? "Updating metadata of " : "Deleting ") + file.getName();
    }
}

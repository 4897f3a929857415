package app.errors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Reports a failure to lock a database file, naming the file. */
public class LockErrorHandler implements Function1<Throwable, Unit> {
    public final String path;
    public final int kind;

    public LockErrorHandler(String path, int kind) {
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Throwable error) {
        throw new IllegalStateException("Unable to lock database file " + path, error);
    }
}

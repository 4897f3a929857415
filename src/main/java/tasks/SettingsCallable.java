package tasks;

import java.util.concurrent.Callable;

/**
 * Fetches the crash reporter's settings for its owner. Kind 10 asks the settings server; that
 * server is not part of this app, so no settings arrive (null) and the cached ones stay.
 */
public final class SettingsCallable implements Callable<Object> {
    public final Object owner;
    public final int kind;

    public SettingsCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 10:
            case 16:
                return null;
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}

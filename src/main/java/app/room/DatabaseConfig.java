package app.room;

import app.contexts.ContextBox;

/** How a database is opened: where, whether read-only and whether to lock it. */
public class DatabaseConfig {
    public final ContextBox contextHolder;
    public final boolean readOnly;
    public final boolean skipLocking;

    public DatabaseConfig(ContextBox contextHolder, boolean readOnly, boolean skipLocking) {
        this.contextHolder = contextHolder;
        this.readOnly = readOnly;
        this.skipLocking = skipLocking;
    }
}

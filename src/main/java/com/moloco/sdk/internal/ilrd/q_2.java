package com.moloco.sdk.internal.ilrd;

import app.core.TaggedHolder;
import app.room.DatabaseConfig;
import app.sqlite.SqlDriver;
import kotlin.jvm.functions.Function0;

/**
 * Opens the database once the locking driver holds its locks (kind 6): the driver wrapped by the
 * holder, kept in its primary slot, opens the resolved path.
 */
public final class q_2 implements Function0<Object> {
    public final DatabaseConfig config;
    public final TaggedHolder holder;
    public final String path;
    public final int kind;

    public q_2(DatabaseConfig config, TaggedHolder holder, String path, int kind) {
        this.config = config;
        this.holder = holder;
        this.path = path;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((SqlDriver) holder.primary).open(path);
    }
}

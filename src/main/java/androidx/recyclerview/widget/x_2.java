package androidx.recyclerview.widget;

import android.content.Context;

import app.database.DatabaseHelper;

/**
 * Base of the drama database's table accessors: holds the shared helper. Callers read it as b
 * or as dbHelper.
 */
public class x_2 {
    public final DatabaseHelper b;
    public final DatabaseHelper dbHelper;

    public x_2(Context context, DatabaseHelper helper) {
        this.b = helper;
        this.dbHelper = helper;
    }

    /** Told of a broadcast by com.facebook.internal.d_2 kind 11; the accessors hold nothing to refresh. */
    public void r() {
    }
}

/*
 * Lazily creates a single database helper for TelteRel.db at schema version 5 and registers drama
 * migrations for versions 2 through 5.
 */
package app.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.drama.db.DramaMigration;
import app.database.DatabaseHelper;

public final class TelteRelDbHelper extends DatabaseHelper {

    public static volatile TelteRelDbHelper instance = null;

    /**
     * Double-checked locking on the volatile field creates one helper. Only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static TelteRelDbHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (TelteRelDbHelper.class) {
                if (null == instance) {
                    instance = new TelteRelDbHelper(context, "TelteRel.db", 5);
                }
            }
        }

        return instance;
    }

    public TelteRelDbHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public final void onCreate() {
        // These migration steps end at 5, the version that getInstance passes to the constructor.
        addMigration(new DramaMigration(2));
        addMigration(new DramaMigration(3));
        addMigration(new DramaMigration(4));
        addMigration(new DramaMigration(5));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }

}

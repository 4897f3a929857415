/*
 * Lets a subclass describe its schema as a list of migrations. The constructor collects them, and
 * SQLiteOpenHelper's create, upgrade and downgrade callbacks replay the whole list in registration
 * order.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.drama.db.DramaMigration;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper whose tables are described by the migrations a subclass registers in onCreate().
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public final List<DramaMigration> migrations = new ArrayList<>();

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
        // Runs before the subclass's own field initializers, so onCreate() cannot rely on subclass
        // fields.
        onCreate();
    }

    /** Registers this database's tables through addMigration; runs once, from the constructor. */
    public abstract void onCreate();

    public final void addMigration(DramaMigration migration) {
        migrations.add(migration);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DramaMigration migration : migrations) {
            migration.createTable(db, db.getVersion());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DramaMigration migration : migrations) {
            // newVersion is not passed on, so each migration decides from oldVersion alone what to
            // change.
            migration.upgradeTable(db, oldVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DramaMigration migration : migrations) {
            migration.downgradeTable(db, oldVersion);
        }
    }
}

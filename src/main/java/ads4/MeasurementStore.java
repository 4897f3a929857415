package ads4;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzpj;

/** The measurement database: the queue of batches waiting for upload. */
public final class MeasurementStore extends SQLiteOpenHelper {
    /** The service hub (zzic). */
    public final Object c;

    public MeasurementStore(Context context, zzic service) {
        super(context, "google_app_measurement.db", null, 1);
        this.c = service;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS upload_queue (rowId INTEGER PRIMARY KEY, app_id TEXT NOT NULL, measurement_batch BLOB NOT NULL, upload_uri TEXT NOT NULL, upload_headers TEXT NOT NULL, upload_type INTEGER NOT NULL, retry_count INTEGER NOT NULL, creation_timestamp INTEGER NOT NULL, associated_row_id INTEGER, last_upload_timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Checks the caller runs on the worker; the store has no thread check. */
    public void h0() {
    }

    /** Checks the store is initialized; opening happens on first use. */
    public void i0() {
    }

    /** A queued batch read from a row; only row id, data and destination are kept. */
    public zzpj createBatch(String appId, long rowId, byte[] data, String uploadUri, String uploadHeaders, int uploadType, int retryCount, long creationTimestamp, long associatedRowId, long lastUploadTimestamp) {
        return new zzpj(rowId, data, uploadUri);
    }

    public void deleteQueuedBatch(Long rowId) {
        getWritableDatabase().delete("upload_queue", "rowId=?", new String[]{String.valueOf(rowId)});
    }

    public void deleteUploaded(long rowId) {
        deleteQueuedBatch(rowId);
    }

    public void incrementRetryCount(Long rowId) {
        getWritableDatabase().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowId = ?", new Object[]{rowId});
    }

    public void recordFailure(long rowId) {
        incrementRetryCount(rowId);
    }

    public boolean hasPendingUploads(String appId) {
        try (Cursor cursor = getReadableDatabase().query("upload_queue", new String[]{"rowId"}, "app_id=?", new String[]{appId}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }
}

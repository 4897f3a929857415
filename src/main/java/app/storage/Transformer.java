package app.storage;

/**
 * Single-method mapping. UploadRescheduler applies it to an SQLiteDatabase and returns
 * UploadTimes.
 */
public interface Transformer {
    Object apply(Object obj);
}

package app.io;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

/** Closes without throwing. */
public final class CloseUtils {
    private CloseUtils() {
    }

    /** Closes the closeable if there is one; a failure is logged with the message. */
    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", message, e);
        }
    }
}

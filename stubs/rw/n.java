// Stands in for media3's Clock as an ad SDK's shaded copy names it (not served in that form).
package rw;

import android.os.Handler;
import android.os.Looper;

public class n {
    /** createHandler: a handler on the looper. */
    public Handler a(Looper looper, Handler.Callback callback) {
        return new Handler(looper, callback);
    }
}

package media;

import android.os.Handler;
import android.os.Looper;

/** Makes the handlers the player posts its work through. */
public class HandlerFactory {
    public ThreadHandler createHandler(Looper looper, Handler.Callback callback) {
        return new ThreadHandler(new Handler(looper, callback));
    }
}

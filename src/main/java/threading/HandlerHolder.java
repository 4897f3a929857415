package threading;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler that ad element timers tick on. */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}

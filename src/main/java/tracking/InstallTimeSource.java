package tracking;

import android.content.Context;

/** Gives the time the app was first opened. */
public interface InstallTimeSource {
    long firstOpenTime(Context context);
}

package appinit;

import android.app.Application;

/** One step of the application's start, run in order from onCreate. */
public interface AppInitializer {
    void init(Application application);
}

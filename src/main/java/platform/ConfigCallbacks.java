package platform;

import android.content.ComponentCallbacks;

/** Told of configuration changes while registered with the application. */
public interface ConfigCallbacks extends ComponentCallbacks {
}

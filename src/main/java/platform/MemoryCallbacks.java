package platform;

import android.content.ComponentCallbacks2;

/** Told of memory trims while registered with the application. */
public interface MemoryCallbacks extends ComponentCallbacks2 {
}

// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): the CCT backend.
package cct;

import android.os.Build;

import runtime.InternalEvent;

/** The backend that decorates events with the device before they are stored. */
public class CctBackend {
    public InternalEvent decorate(InternalEvent event) {
        InternalEvent decorated = new InternalEvent(event.name, event.payload);
        decorated.metadata.putAll(event.metadata);
        decorated.metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        decorated.metadata.put("model", String.valueOf(Build.MODEL));
        decorated.metadata.put("manufacturer", String.valueOf(Build.MANUFACTURER));
        return decorated;
    }
}

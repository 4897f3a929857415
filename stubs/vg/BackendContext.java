// Stands in for the transport context of Google's data transport inside the ad SDKs (not served in this form).
package vg;

import com.google.android.datatransport.Priority;

public final class BackendContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BackendContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** The same context with another priority. */
    public BackendContext withPriority(Priority newPriority) {
        return new BackendContext(backendName, extras, newPriority);
    }
}

/* Stand-in for the Firebase analytics connector component as an SDK's shaded copy names it (not served). */
package analytics;

public interface ScionBridge {
}

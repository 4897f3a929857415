// Stands in for Okio's timeout watchdog thread as an ad SDK's shaded copy names it (Okio is not served in that form):
// a named daemon shell; the timeout queue is driven by its callers.
package w40;

public class b_2 extends Thread {
    public b_2(String name) {
        super(name);
    }
}

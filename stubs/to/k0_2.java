// Stands in for Firebase Performance's PerfSession proto (firebase-perf is not served).
package to;

public final class k0_2 {
    public final String a;

    public k0_2(String sessionId) {
        this.a = sessionId;
    }
}

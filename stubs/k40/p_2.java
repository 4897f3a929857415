// Stands in for OkHttp's connection pool as an ad SDK's shaded copy names it (not served in that form).
package k40;

public class p_2 {
    public final j40.d_2 a;
    public final int b;
    public final long c;

    public p_2(j40.d_2 taskRunner, int maxIdleConnections, long keepAliveDuration) {
        this.a = taskRunner;
        this.b = maxIdleConnections;
        this.c = keepAliveDuration;
    }
}

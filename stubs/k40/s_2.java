// Stands in for OkHttp's connect result as an ad SDK's shaded copy names it (not served in that form).
package k40;

public class s_2 {
    public final t_2 a;
    public final t_2 b;
    public final Throwable c;

    public s_2(t_2 plan, t_2 nextPlan, Throwable failure) {
        this.a = plan;
        this.b = nextPlan;
        this.c = failure;
    }
}

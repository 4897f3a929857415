// Stands in for OkHttp's exchange finder as an ad SDK's shaded copy names it (not served in that form).
package k40;

public interface g_2 {
    /** find: a connection ready for an exchange. */
    o b();

    /** The route planner it uses. */
    u_2 d();
}

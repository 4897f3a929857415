// Stands in for OkHttp's route planner as an ad SDK's shaded copy names it (not served in that form).
package k40;

public interface u_2 {
}

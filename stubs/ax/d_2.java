// Stands in for a shrunk media3 text output (not served in that form).
package ax;

public interface d_2 {
}

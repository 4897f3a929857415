// Stands in for Compose's Density as a shrunk build names it (not served in that form).
package v2;

public interface c_2 {
}

// Stands in for a shrunk registry entry type (not served in that form).
package g9;

public interface f_2 {
}

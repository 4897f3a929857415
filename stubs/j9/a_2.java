// Stands in for a shrunk registry entry type (not served in that form).
package j9;

public interface a_2 {
}

// Stands in for a shrunk Compose bring-into-view parent (not in the served Compose AARs).
package g0;

public interface a_2 {
}

// Stands in for datatransport's synchronization guard (its shrunk internal name is not in the served transport-runtime).
package dh;

public interface c_2 {
}

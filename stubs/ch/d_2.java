// Stands in for datatransport's event store (its shrunk internal name is not in the served transport-runtime).
package ch;

public interface d_2 {
}

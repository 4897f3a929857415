// Stands in for datatransport's backend registry (its shrunk internal name is not in the served transport-runtime).
package wg;

public interface d_2 {
}

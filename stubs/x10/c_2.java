// Stands in for datatransport's work scheduler (its shrunk internal name is not in the served transport-runtime).
package x10;

public class c_2 {
}

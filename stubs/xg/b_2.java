// Stands in for datatransport's factory type (shrunk internal name, not served).
package xg;

public interface b_2 extends s20.a_2 {
}

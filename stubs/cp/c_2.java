// Stands in for the Firebase Sessions provider type (shrunk internal name, not served).
package cp;

public interface c_2 extends s20.a_2 {
}

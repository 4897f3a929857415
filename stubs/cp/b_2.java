// Stands in for the Firebase Sessions factory type (shrunk internal name, not served).
package cp;

public interface b_2 extends c_2 {
}

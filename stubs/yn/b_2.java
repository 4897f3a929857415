// Stands in for a shrunk provided value type (not served in that form).
package yn;

public interface b_2 {
}

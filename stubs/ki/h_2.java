// Stands in for a shrunk dependency holder (not served in that form).
package ki;

public class h_2 {
    public Object f;
}

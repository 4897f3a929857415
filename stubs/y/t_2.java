// Stands in for a shrunk Compose owner type (not served in that form).
package y;

public class t_2 {
}

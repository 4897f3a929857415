// Stands in for a shrunk media3 text output item (not served in that form).
package ax;

public class f_2 {
}

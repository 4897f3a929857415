// Stands in for a shrunk ad SDK event type (not served in that form).
package q00;

public class f_2 {
}

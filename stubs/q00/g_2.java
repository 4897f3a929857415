// Stands in for a shrunk ad SDK callback type (not served in that form).
package q00;

public interface g_2 {
    void H(Object input);
}

// Stands in for a shrunk ad SDK source type (not served in that form).
package mh;

public class i_2 {
}

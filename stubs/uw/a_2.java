// Stands in for a shrunk ad request type (not served in that form).
package uw;

public class a_2 {
}

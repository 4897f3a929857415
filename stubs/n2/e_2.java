// Stands in for Compose's FontFamily.Resolver as a shrunk build names it (not served in that form).
package n2;

public interface e_2 {
}

// Stands in for Compose text's annotation item type as a shrunk build names it (not served in that form).
package k2;

public interface b_2 {
}

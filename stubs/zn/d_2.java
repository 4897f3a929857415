// Stands in for the Firebase installations API as the Firebase Sessions internals name it (shrunk name, not served).
package zn;

public interface d_2 {
}

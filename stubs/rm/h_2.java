// Stands in for the Firebase app handle as the Firebase Sessions internals name it (shrunk name, not served).
package rm;

public class h_2 {
}

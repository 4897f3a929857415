// Stands in for the Firebase Sessions application info (shrunk name, not served).
package ap;

public class b_2 {
}

// Stands in for the Firebase Sessions event publisher (shrunk name, not served).
package dp;

public class e_2 {
}

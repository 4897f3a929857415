// Stands in for the Firebase Sessions settings (shrunk name, not served).
package dp;

public class k_2 {
}

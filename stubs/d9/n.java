// Stands in for a shrunk Compose host of an ad view (not served in that form).
package d9;

public class n {
}

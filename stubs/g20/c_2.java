// Stands in for Ktor's OutgoingContent as an ad SDK's shaded copy names it (ktor-client is not served).
package g20;

public abstract class c_2 {
}

// Stands in for Ktor's HttpClient as an ad SDK's shaded copy names it (ktor-client is not served).
package q10;

public class d_2 {
}

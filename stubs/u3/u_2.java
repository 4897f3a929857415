/* Stand-in for an obfuscated class of an SDK build (not served): a listener role. */
package u3;

public interface u_2 {
}

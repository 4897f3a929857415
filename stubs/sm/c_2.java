/* Stand-in for an obfuscated class of the Firebase build (not served): a dependency type. */
package sm;

public final class c_2 {
}

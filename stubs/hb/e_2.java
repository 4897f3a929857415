/* Stand-in for an obfuscated class of the Firebase build (not served): a dependency type. */
package hb;

public final class e_2 {
}

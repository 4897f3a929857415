/* Stand-in for an obfuscated class of the Firebase build (not served): a dependency type. */
package eb;

public final class o {
}

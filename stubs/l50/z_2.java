/* Stand-in for an obfuscated class of an SDK build (not served): a label data mapper. */
package l50;

public final class z_2 {
}

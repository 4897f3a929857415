/* Stand-in for an obfuscated class of an ad SDK build (not served): a loaded ad. */
package hk;

public class a {
}

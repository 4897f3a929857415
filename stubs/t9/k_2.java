/* Stand-in for an obfuscated class of the Firebase components build (not served): a component factory. */
package t9;

public interface k_2 {
    Object l();
}

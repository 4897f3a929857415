/* Stand-in for an obfuscated class of an SDK build (not served): a callback. */
package ax;

public interface a {
    void j();
}

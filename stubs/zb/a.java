/* Stand-in for an obfuscated class of an SDK build (not served): a completion callback. */
package zb;

public interface a {
    void a();
}

/* Stand-in for an obfuscated class of the Moloco SDK build (not served): the callback of one ad click. */
package tw;

public interface m_2 {
}

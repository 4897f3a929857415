/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a close button callback. */
package v00;

public interface c_2 {
    void e();
}

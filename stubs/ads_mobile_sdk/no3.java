// Stand-in for an obfuscated class of the GMA next-gen SDK (not served): a byte string.
package ads_mobile_sdk;

/** An immutable byte string: a holds the bytes. */
public class no3 {
    public final byte[] a;

    public no3(byte[] bytes) {
        this.a = bytes;
    }

    public byte a(int index) {
        return a[index];
    }
}

// Stands in for a marker type of a bundled SDK (not served): the one member is a byte range copy.
package crypto.aescmac;

public interface PurchaseCallbacks {
    /** The size bytes at offset, copied; more than the array holds throws. */
    default byte[] a(byte[] bytes, int offset, int size) {
        return java.util.Arrays.copyOfRange(bytes, offset, offset + size);
    }
}

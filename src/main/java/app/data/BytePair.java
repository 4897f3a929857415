/*
 * Immutable holder for two byte arrays, exposed as first and second.
 */
package app.data;

public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] signature, byte[] iv) {
        this.first = signature;
        this.second = iv;
    }
}

package crypto;

/**
 * Parameters of an AES key: its size in bytes and its variant.
 */
public final class AesKeyParams {
    public final int keySize;
    public final KeyVariant variant;

    public AesKeyParams(int keySize, KeyVariant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}

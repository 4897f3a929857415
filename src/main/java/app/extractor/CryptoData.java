package app.extractor;

/** How a sample is encrypted: the mode, the key id and the pattern of clear and encrypted blocks. */
public final class CryptoData {
    public final int cryptoMode;
    public final byte[] encryptionKey;
    public final int clearBlocks;
    public final int encryptedBlocks;

    public CryptoData(int cryptoMode, byte[] encryptionKey, int clearBlocks, int encryptedBlocks) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
        this.clearBlocks = clearBlocks;
        this.encryptedBlocks = encryptedBlocks;
    }
}

package cm;

/**
 * Result of signing one content API request: the values sent with it and the strings they were
 * computed from (for logging).
 */
public final class DramaRepository {
    public final String timestamp;
    public final String nonce;
    public final String sign;
    public final String signatureBaseString;
    public final String canonicalString;
    public final String path;

    public DramaRepository(String timestamp, String nonce, String sign, String signatureBaseString,
                           String canonicalString, String path, int kind) {
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.sign = sign;
        this.signatureBaseString = signatureBaseString;
        this.canonicalString = canonicalString;
        this.path = path;
    }
}

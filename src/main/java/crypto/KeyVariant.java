package crypto;

/**
 * How a key's output is prefixed.
 */
public enum KeyVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX
}

package app.codec;

/**
 * The owner of a list comparison (CodecAdapter, mode 0).
 */
public final class ServiceRef {
}

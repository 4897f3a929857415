package binding;

/**
 * The rebinding a list comparison is made for (app.codec.CodecAdapter, mode 0).
 */
public final class BindingRequest {
}

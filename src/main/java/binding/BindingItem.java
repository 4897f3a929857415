package binding;

/**
 * One bound element of a list; two are compatible when they are the same or of the same class
 * (app.codec.CodecAdapter, mode 0).
 */
public interface BindingItem {
}

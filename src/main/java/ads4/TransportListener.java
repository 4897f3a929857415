package ads4;

/** Supplies the measurement transport's flag value. */
public interface TransportListener {
    Object zza();
}

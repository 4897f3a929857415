// Stands in for the measurement flag supplier type (play-services-measurement internals, not served): one flag value on request.
package ads4;

public interface ValueProvider {
    Object zza();
}

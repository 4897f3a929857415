// Stands in for Google Analytics measurement's flag supplier (play-services-measurement, not served).
package flags;

public interface FlagSupplier {
    Object zza();
}

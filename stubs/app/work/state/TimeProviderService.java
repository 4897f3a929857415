// Stands in for a bundled SDK's clock service (not served): its users keep no member of it.
package app.work.state;

public interface TimeProviderService {
}

// Stands in for a library's instance provider (dependency-injection internals of the bundled SDKs, not served).
package common;

public interface InstanceProvider<T> {
    T get();
}

// Stands in for the bundled image loader's event listener (coil internals in this form, not served).
package loader;

public interface EventListener {
}

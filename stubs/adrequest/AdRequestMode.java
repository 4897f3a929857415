// Stands in for the GMA SDK's ad request mode (not served).
package adrequest;

public enum AdRequestMode {
    DEFAULT
}

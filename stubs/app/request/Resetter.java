// Stands in for an object-pool resetter of the image library inside the ad SDKs (not served).
package app.request;

public interface Resetter {
    void reset(Object instance);
}

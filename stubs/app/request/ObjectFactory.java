// Stands in for an object-pool factory of the image library inside the ad SDKs (not served).
package app.request;

public interface ObjectFactory {
    Object create();
}

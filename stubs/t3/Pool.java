// Stands in for an object pool of the image library inside the ad SDKs (not served).
package t3;

public interface Pool {
    Object acquire();

    boolean release(Object instance);
}

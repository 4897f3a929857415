// Stands in for a pooled object of the image library inside the ad SDKs (not served): it carries a released flag.
package app.request;

public interface Poolable {
    StateVerifier getStateVerifier();

    final class StateVerifier {
        public volatile boolean isReleased;

        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

// Stands in for a bundled ad SDK's load error (not served): a code and a message.
package adcore;

public final class AdLoadError {
    public final int code;
    public final String message;

    public AdLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdLoadError{" + code + ", " + message + "}";
    }
}

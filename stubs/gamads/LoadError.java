// Stands in for the GMA next-gen SDK's load error (ads_mobile_sdk, not served): a code and a message.
package gamads;

public final class LoadError {
    public final int code;
    public final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadError{code=" + code + ", message=" + message + "}";
    }
}

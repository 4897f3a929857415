// Stands in for the GMA SDK's load error (not served): a code, a message and the response info.
package mobileads;

public class AdLoadError {
    public final int code;
    public final String message;
    private final AdResponseInfo responseInfo;

    public AdLoadError(int code, String message, AdResponseInfo responseInfo) {
        this.code = code;
        this.message = message;
        this.responseInfo = responseInfo;
    }

    public AdResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public String toString() {
        return "AdLoadError{" + code + ", " + message + "}";
    }
}

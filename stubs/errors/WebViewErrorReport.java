// Stands in for an ad SDK's renderer error (not served): a web view failure with its message.
package errors;

public class WebViewErrorReport {
    public final String message;

    private WebViewErrorReport(String message) {
        this.message = message;
    }

    public static WebViewErrorReport create(String message) {
        return new WebViewErrorReport(message);
    }

    @Override
    public String toString() {
        return message;
    }
}

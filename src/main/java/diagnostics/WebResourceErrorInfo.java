package diagnostics;

import kotlin.jvm.functions.Function0;

/** The log line for a web page error: its URL, description and code, built only when logged. */
public final class WebResourceErrorInfo implements Function0<String> {
    public final String url;
    public final String description;
    public final int errorCode;

    public WebResourceErrorInfo(String url, String description, int errorCode) {
        this.url = url;
        this.description = description;
        this.errorCode = errorCode;
    }

    @Override
    public String invoke() {
        return "onReceivedError: url=" + url + ", description=" + description + ", code=" + errorCode;
    }
}

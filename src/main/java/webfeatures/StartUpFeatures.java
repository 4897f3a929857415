package webfeatures;

/**
 * The start-up features the WebView start-up paths ask about.
 */
public final class StartUpFeatures {
    public static final WebViewFeatures.Feature START_UP_WITH_RESULT = new WebViewFeatures.Feature("STARTUP_WITH_RESULT");
    public static final WebViewFeatures.Feature START_UP_ASYNC = WebViewFeatures.asyncStartUp;

    private StartUpFeatures() {
    }
}

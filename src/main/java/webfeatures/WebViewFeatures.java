package webfeatures;

/**
 * The WebView start-up features the installed WebView provider may offer. A feature is supported
 * only when the provider names it; no provider on this device names the start-up features.
 */
public final class WebViewFeatures {
    public static final Feature configStartUp = new Feature("STARTUP_WITH_CONFIG");
    public static final Feature asyncStartUp = new Feature("ASYNC_WEBVIEW_STARTUP");

    private WebViewFeatures() {
    }

    static UnsupportedOperationException unsupported(String name) {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK: " + name);
    }

    public static final class Feature {
        public final String name;

        Feature(String name) {
            this.name = name;
        }

        public boolean isSupported() {
            return false;
        }
    }
}

package webfeatures;

import androidx.webkit.WebViewStartUpConfig;

/**
 * Reaches the installed WebView provider's start-up entry points. A provider that does not
 * offer them refuses the call; callers ask WebViewFeatures first.
 */
public final class WebViewGlue {
    public static final StartUpProvider PROVIDER = new StartUpProvider() {
        @Override
        public void startUp(WebViewStartUpConfig config, Object callback) {
            throw WebViewFeatures.unsupported("START_UP");
        }

        @Override
        public void startUpAsync(WebViewStartUpConfig config, Object callback) {
            throw WebViewFeatures.unsupported("ASYNC_START_UP");
        }

        @Override
        public void startUpWithResult(WebViewStartUpConfig config, Object callback) {
            throw WebViewFeatures.unsupported("START_UP_WITH_RESULT");
        }
    };

    private WebViewGlue() {
    }
}

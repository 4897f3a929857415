package app.billing;

/**
 * Argument check whose message is built only when the check fails.
 */
public final class AppHelper {
    private AppHelper() {
    }

    public static void checkArgument(Object value, String template, boolean condition) {
        if (!condition) throw new IllegalArgumentException(String.format(template, value));
    }

    /**
     * The privacy sheet an MRAID creative asks for, from its JSON data; null when it names no url.
     * JSON that does not parse throws.
     */
    public static j00.PrivacySheetParams parsePrivacySheet(String json) throws org.json.JSONException {
        String url = new org.json.JSONObject(json).optString("url", "");
        return url.isEmpty() ? null : new j00.PrivacySheetParams(url);
    }

    /** Throws IllegalStateException when the condition does not hold. */
    public static void verify(boolean condition) {
        if (!condition) throw new IllegalStateException();
    }

    /** The app's components as the purchase client reads them. */
    public static final Component component = new Component();

    /** The developer screen's debug switch. */
    public static boolean isDebugMode() {
        return debugconfig.DebugSettings.isEnabled();
    }

    /** Builds the debug component from the running application. */
    public static final class Component {
        public app.core2.DebugComponent getDebugComponent() {
            return new app.core2.DebugComponent((common.BaseApplication) app.core3.AppContextHolder.application);
        }
    }
}

// Stands in for the GMA next-gen SDK's component holder (ads_mobile_sdk, not served): holds the SDK component once initialized.
package ads_mobile_sdk;

public final class ni1 {
    /** The SDK component (an fb0), null until MobileAds is initialized. */
    public volatile Object a;

    /** The component, or IllegalStateException with the given message before initialization. */
    public Object a(String message) {
        Object component = a;
        if (component == null) {
            throw new IllegalStateException(message);
        }
        return component;
    }

    /** Whether the component exists. */
    public boolean b() {
        return a != null;
    }
}

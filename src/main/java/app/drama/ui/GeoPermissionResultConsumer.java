/*
 * Receives the Boolean result of a location permission prompt and answers the WebChromeDelegate's
 * stored geolocation callback for the saved origin. A true result allows with retain, and a false
 * result refuses without retain.
 */
package app.drama.ui;

import java.util.function.Consumer;

public final class GeoPermissionResultConsumer implements Consumer {
    public final WebChromeDelegate holder;
    public final String origin;

    public GeoPermissionResultConsumer(WebChromeDelegate holder, String origin) {
        this.holder = holder;
        this.origin = origin;
    }

    @Override
    public final void accept(Object result) {
        Boolean granted = (Boolean) result;
        WebChromeDelegate webChromeDelegate = this.holder;
        if (webChromeDelegate.geoPermissionCallback == null) {
            return;
        }
        boolean booleanValue = granted.booleanValue();
        String origin = this.origin;
        if (booleanValue) {
            webChromeDelegate.geoPermissionCallback.invoke(origin, true, true);
        } else {
            webChromeDelegate.geoPermissionCallback.invoke(origin, false, false);
        }
        // Cleared so that a later result with no newly stored callback is dropped by the null
        // check.
        webChromeDelegate.geoPermissionCallback = null;
    }
}

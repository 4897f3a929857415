// Stands in for the bundled image loader's size rule (coil internals in this form, not served).
package util;

import app.view.attach.ImageRequest;

public final class SizeRules {
    public static boolean allowInexactSize(ImageRequest request) {
        return request.allowInexactSize;
    }
}

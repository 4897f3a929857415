// Stands in for an obfuscated SDK's bitmap utility (internals, not served).
package q00;

import android.graphics.Bitmap;

public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}

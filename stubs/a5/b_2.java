// Stands in for media3's Cue in a newer ad SDK's shaded copy (not served in that form); it adds the z-index.
package a5;

import android.graphics.Bitmap;
import android.text.Layout;

public class b_2 extends mi.b_2 {
    public final int zIndex;

    public b_2(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap,
            float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType,
            float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor,
            int verticalType, float shearDegrees, int zIndex) {
        super(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor,
                textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, shearDegrees);
        this.zIndex = zIndex;
    }
}

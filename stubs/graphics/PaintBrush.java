/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a brush (the paint a shape is filled with). */
package graphics;

import android.graphics.Paint;

public class PaintBrush {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
}

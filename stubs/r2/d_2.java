// Stands in for Compose's Android paragraph intrinsics as a shrunk build names them (not served in that form):
// widths are measured with a default TextPaint; fonts never re-resolve.
package r2;

import android.text.Layout;
import android.text.TextPaint;

import java.util.List;

public final class d_2 implements k2.p_2 {
    public final String text;
    public final k2.i0_2 style;
    public final List spans;
    public final List placeholders;
    private final TextPaint paint = new TextPaint();

    public d_2(String text, k2.i0_2 style, List spans, List placeholders, n2.e_2 fontFamilyResolver,
            v2.c_2 density) {
        this.text = text;
        this.style = style;
        this.spans = spans;
        this.placeholders = placeholders;
    }

    @Override
    public boolean a() {
        return false;
    }

    /** The widest line when no line is broken. */
    @Override
    public float b() {
        float width = 0f;
        for (String line : text.split("\n", -1)) {
            width = Math.max(width, Layout.getDesiredWidth(line, paint));
        }
        return width;
    }

    /** The widest word, the narrowest the text can be laid out. */
    public float c() {
        float width = 0f;
        for (String word : text.split("\\s+")) {
            width = Math.max(width, Layout.getDesiredWidth(word, paint));
        }
        return width;
    }
}

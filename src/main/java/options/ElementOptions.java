package options;

import android.graphics.Typeface;
import android.view.Gravity;

/**
 * How an ad element looks. Sizes are in dp and colours are ARGB ints; a null value keeps the
 * view's default.
 */
public class ElementOptions {
    public Float cornerRadius;
    public Integer textColor;
    public Boolean hasBorder;
    public Float borderWidth;
    public Integer backgroundColor;
    public Float textSize;
    public FontStyle fontStyle;
    public Integer maxLines;
    public Float lineSpacing;
    public Alignment alignment = Alignment.LEFT;
    public Integer shadowColor;

    public enum FontStyle {
        NORMAL(Typeface.NORMAL),
        BOLD(Typeface.BOLD),
        ITALIC(Typeface.ITALIC),
        BOLD_ITALIC(Typeface.BOLD_ITALIC);

        public final int typefaceStyle;

        FontStyle(int typefaceStyle) {
            this.typefaceStyle = typefaceStyle;
        }
    }

    /** The horizontal alignment of text. */
    public enum Alignment {
        LEFT(Gravity.START),
        CENTER(Gravity.CENTER_HORIZONTAL),
        RIGHT(Gravity.END);

        public final int gravity;

        Alignment(int gravity) {
            this.gravity = gravity;
        }
    }
}

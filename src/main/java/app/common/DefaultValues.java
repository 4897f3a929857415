/*
 * Holds shared constants. Interface fields are implicitly public static final, so each one is
 * created once, when the interface is first initialized, and every user gets the same instance.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Typeface;

import app.deeplink.ValueHolder;

public interface DefaultValues {

    /**
     * These PointF objects are mutable and shared by every caller, so a value written into one is
     * visible everywhere. A caller should fill a point before each use and not keep it across
     * calls.
     */
    PointF scratchPointA = new PointF();
    PointF scratchPointB = new PointF();
    PointF scratchPointC = new PointF();
    PointF scratchPointD = new PointF();
    PointF scratchPointE = new PointF();
    Path emptyPath = new Path();
    ValueHolder sharedHolder = new ValueHolder();

    Float zeroValue = 0f;
    /**
     * Both aliases refer to the same boxed Float object as zeroValue.
     */
    Float zeroAlias = zeroValue;
    Float zeroAliasCopy = zeroAlias;
    Float scaleOne = 1.0f;
    Float scale11 = 1.1f;
    Float scale12 = 1.2f;
    Float scale13 = 1.3f;
    Float sizeTwo = 2f;
    Float sizeThree = 3f;
    Float sizeFour = 4f;
    Float sizeFive = 5f;
    Float sizeSix = 6f;
    Float sizeSeven = 7f;
    Float sizeEight = 8f;
    Float sizeNine = 9f;
    Float sizeTen = 10f;
    Float sizeEleven = 11f;
    Float sizeTwelve = 12f;
    Float sizeTwelvePoneOne = 12.1f;
    Float sizeThirteen = 13f;
    Float sizeFourteen = 14f;
    Float fontSize15 = 15f;
    Float fontSize16 = 16f;
    Float fontSize17 = 17f;
    /**
     * Aliases of the numbered sizes: Large is 15, Medium is 16 and Small is 17.
     */
    Float fontSizeLarge = DefaultValues.fontSize15;
    Float fontSizeMedium = DefaultValues.fontSize16;
    Float fontSizeSmall = DefaultValues.fontSize17;
    Float sizeEighteen = 18f;

    ColorFilter emptyColorFilter = new ColorFilter();
    /**
     * Set by the static method below while the interface initializes, so it always holds the
     * string that method returns.
     */
    String dynamicTextLabel = createDynamicTextLabel();
    Typeface defaultTypeface = Typeface.DEFAULT;
    Integer[] emptyIntegerArray = new Integer[0];
    /**
     * A 1x1 alpha-only bitmap, allocated on first access to the interface and shared by all users.
     */
    Bitmap placeholderBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);

    static String createDynamicTextLabel() {
        return "dynamic_text";
    }
}

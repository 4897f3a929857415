/*
 * Stand-in for the old support library's AppCompatEditText (com.android.support:appcompat-v7), which
 * no registry here serves. MaterialEditText (com.rengwuxian.materialedittext:library:2.1.4, served)
 * is built on it; this class hands each constructor on to androidx's AppCompatEditText, the same
 * widget under its present name.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {

    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

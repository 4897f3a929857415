/* Stand-in for an obfuscated class of Material's shaded copy (not served): BottomSheetDialog. */
package al;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A bottom sheet dialog: h its behavior, k its sheet, o the insets callback in use. */
public class n extends Dialog {
    public BottomSheetBehavior<?> h;
    public View k;
    public m_2 o;

    public n(Context context) {
        super(context);
    }
}

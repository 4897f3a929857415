/* Stand-in for an obfuscated class of androidx.core's shaded copy (not served): OnApplyWindowInsetsListener. */
package s;

import android.view.View;

public interface q2_2 {
    u3.i2_2 L(View view, u3.i2_2 insets);
}

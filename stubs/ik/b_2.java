/* Stand-in for an obfuscated class of an ad SDK build (not served): an ad container view. */
package ik;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad container view: b is the ad it shows; a() and b() tear down its listeners and timers. */
public class b_2 extends FrameLayout {
    public jk.a b;

    public b_2(Context context) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }
}

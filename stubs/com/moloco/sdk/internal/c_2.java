// Stand-in for Moloco's banner attach action (the Moloco SDK is not served): it runs its action on the layout once attached.
package com.moloco.sdk.internal;

import android.widget.FrameLayout;

public class c_2 {
    public final Runnable action;

    public c_2(Runnable action) {
        this.action = action;
    }

    public static void a(c_2 task, FrameLayout layout) {
        if (task.action != null) {
            task.action.run();
        }
    }
}

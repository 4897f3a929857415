// Stand-in for an obfuscated class of the Facebook SDK build (not served in this form): the app name utility.
package com.facebook.internal;

import android.content.Context;

/** Utility: l gives the app's label. */
public final class j0_2 {
    private j0_2() {
    }

    public static String l(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}

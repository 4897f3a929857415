package com.milaria;

import android.util.Log;

/**
 * Logs a Throwable that a background step of the player caught, instead of throwing it.
 */
public final class NativeSafe {
    public static void report(Throwable error) {
        Log.e("MilaRia", "MilaRia", error);
    }
}

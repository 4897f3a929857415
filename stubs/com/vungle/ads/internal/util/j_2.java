// Stand-in for an obfuscated image-load listener of the Vungle SDK build (not served): keeps the last image it was given.
package com.vungle.ads.internal.util;

import android.graphics.Bitmap;

public class j_2 {
    public Bitmap bitmap;
}

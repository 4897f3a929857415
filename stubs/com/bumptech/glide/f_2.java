// Stands in for an obfuscated androidx.emoji2 class that shrank into Glide's package (not in the served Glide jar): the emoji metadata load callback.
package com.bumptech.glide;

public class f_2 {
    public volatile Throwable failure;

    /** The metadata load failed. */
    public void x(Throwable th) {
        failure = th;
    }
}

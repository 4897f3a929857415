// Stand-in for an obfuscated holder (com.facebook.e0_2) of a build of the Facebook SDK that is not served: the purchase flow keeps its preparing-dialog state in it.
package com.facebook;

public final class e0_2 {
    /** Set once the preparing dialog has been asked for. */
    public volatile boolean b;
    /** The runnable that shows the preparing dialog. */
    public Object c;
    /** The handler on which that runnable is posted. */
    public Object d;
}

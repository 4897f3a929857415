/* Stand-in for Moloco's VAST "go next" state (ad renderer internal, not served). */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render;

/** The state of a "go next" control; a is the state before its timer starts. */
public class e_2 {
    public static final e_2 a = new e_2();
}

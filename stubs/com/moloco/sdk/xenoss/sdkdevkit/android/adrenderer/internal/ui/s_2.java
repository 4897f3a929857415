// Stands in for Moloco's rendered-button tracker (Moloco SDK, not served).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    private final List<Object> buttons = new ArrayList<>();

    /** The buttons rendered so far. */
    public List<Object> b() {
        return new ArrayList<>(buttons);
    }
}

// Stands in for a Mintegral SDK callback (not served): kind 1 takes the result of an evaluated script and drops it.
package com.mbridge.msdk.config.component.wei;

import android.webkit.ValueCallback;

public final class a_2 implements ValueCallback<String> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}

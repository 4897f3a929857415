// Stand-in for an obfuscated runnable of the ironSource SDK build (not served): shows the soft keyboard for a focused view (kind 2).
package com.ironsource;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class th_2 implements Runnable {
    private final View view;
    private final int kind;

    public th_2(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(view, 0);
        }
    }
}

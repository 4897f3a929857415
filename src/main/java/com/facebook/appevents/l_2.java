package com.facebook.appevents;

import android.app.Activity;
import android.content.Intent;

/**
 * Deferred jobs chosen by kind. Kind 21 opens the guide screen: first is the Activity to start it
 * from, second the intent.
 */
public final class l_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public l_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21: {
                ((Activity) first).startActivity((Intent) second);
                return;
            }
            default:
                throw new IllegalStateException("l_2 kind " + kind);
        }
    }
}

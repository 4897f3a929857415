// Stands in for the obfuscated Glide entry point of the app's Glide build (renamed, not served in this form): one instance, which hands out request managers per context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;

import imagerequest.RequestManagerFactory;

public final class c_2 {
    private static volatile c_2 instance;

    /** Builds the request managers; the app's image module sets its own. */
    public static RequestManagerFactory factory = q_2::new;

    public final Context context;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 b(Context context) {
        if (instance == null) {
            synchronized (c_2.class) {
                if (instance == null) {
                    instance = new c_2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static q_2 d(Context context) {
        return b(context).c(context);
    }

    public q_2 c(Context context) {
        // Glide's own request manager for the context tracks its lifecycle; this one starts at once.
        Lifecycle lifecycle = new Lifecycle() {
            @Override
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(LifecycleListener listener) {
            }
        };
        return factory.createRequestManager(this, lifecycle, Collections::emptySet, context);
    }

    public q_2 e(Activity activity) {
        return c(activity);
    }
}

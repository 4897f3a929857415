/*
 * Runs on the main looper and settles results posted by SignInLoader. For what 1 it checks the
 * loader against the client's slots h and i, so a stale or cancelled loader never reaches the
 * listener, and it always counts down the loader's latch.
 */
package app.signin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.lifecycle.g0_2;

import com.google.android.gms.auth.api.signin.internal.zbc;

public final class LoaderHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        LoaderResult wrapper = (LoaderResult)msg.obj;
        switch (msg.what) {
            case 1: {
                SignInLoader client = wrapper.loader;
                Object result = wrapper.values[0];
                // A cancelled loader's result is dropped; if the loader still occupies slot i,
                // that slot is cleared and b is called again.
                if (client.cancelled.get()) {
                    try {
                        zbc signInClient = client.signInClient;
                        if (signInClient.i == client) {
                            SystemClock.uptimeMillis();
                            signInClient.i = null;
                            signInClient.b();
                        }
                    }
                    finally {
                        client.latch.countDown();
                    }
                } else {
                    try {
                        zbc signInClient = client.signInClient;
                        // Delivery needs the loader to be the client's h and d to be false; a
                        // loader sitting in i is handled like a cancelled one.
                        if (signInClient.h != client) {
                            if (signInClient.i == client) {
                                SystemClock.uptimeMillis();
                                signInClient.i = null;
                                signInClient.b();
                            }
                        } else if (!signInClient.d) {
                            SystemClock.uptimeMillis();
                            signInClient.h = null;
                            g0_2 listener = signInClient.a_4;
                            if (listener != null) {
                                // On the main thread the listener's h takes the result directly;
                                // elsewhere its i is used.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    listener.h(result);
                                } else {
                                    listener.i(result);
                                }
                            }
                        }
                    }
                    finally {
                        // In finally so waiters on latch are released even if a callback throws.
                        client.latch.countDown();
                    }
                }
                // Reached only if the branch above did not throw.
                client.state = 3;
                break;
            }
            case 2: {
                SignInLoader client = wrapper.loader;
                break;
            }
        }
    }

    public LoaderHandler(Looper looper) {
        super(looper);
    }
}

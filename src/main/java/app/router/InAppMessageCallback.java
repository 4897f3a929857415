package app.router;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

/** Hears how an in-app billing message (grace period, payment on hold) ended; the app takes no action on it. */
public final class InAppMessageCallback implements InAppMessageResponseListener {
    public final int kind;

    public InAppMessageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onInAppMessageResponse(InAppMessageResult result) {
    }
}

/*
 * Runs the completion steps of a ConsentCallback, with the steps chosen by mode, whether posted to
 * a handler or called directly. Mode 0 calls onComplete, mode 1 calls onNetworkReady, and any
 * other mode calls onNetworkReady and then onComplete.
 */
package app.consent2;

public final class CompletionRunnable implements Runnable {
    public final ConsentCallback callback;
    public final int mode;

    public CompletionRunnable(ConsentCallback consentCallback, int mode) {
        this.mode = mode;
        this.callback = consentCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ConsentCallback consentCallback = this.callback;
                if (consentCallback != null) {
                    consentCallback.onComplete();
                    return;
                }
                return;
            // Unlike the other modes, this one has no null check, so a null callback throws here.
            case 1:
                this.callback.onNetworkReady();
                return;
            default:
                ConsentCallback consentCallback2 = this.callback;
                if (consentCallback2 != null) {
                    consentCallback2.onNetworkReady();
                    consentCallback2.onComplete();
                    return;
                }
                return;
        }
    }
}

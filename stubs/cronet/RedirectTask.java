// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

/** Step run after a state change; kind 1 records the redirect the request received. */
public final class RedirectTask implements Runnable {
    public final int kind;
    public final CronetEngineCallback callback;
    public final RedirectResponse response;

    public RedirectTask(int kind, CronetEngineCallback callback, RedirectResponse response) {
        this.kind = kind;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public final void run() {
        if (kind == 1) callback.lastRedirect = response;
    }
}

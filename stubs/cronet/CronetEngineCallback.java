// Stand-in for Cronet's Java URL request internals (the Java fallback engine is not served here): called members only.
package cronet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** State of one request: the urls it went through, its state and the failure that ended it. */
public final class CronetEngineCallback {
    public String currentUrl;
    public String redirectUrl;
    public final List<String> urlChain = new ArrayList<>();
    public final AtomicInteger state = new AtomicInteger(0);
    public RedirectResponse lastRedirect;
    public volatile Throwable failure;

    public CronetEngineCallback(String url) {
        currentUrl = url;
        urlChain.add(url);
    }

    /** Moves from one state to the next and then runs the step; from any other state nothing runs. */
    public final void transitionState(int from, int to, Runnable afterTransition) {
        if (state.compareAndSet(from, to)) afterTransition.run();
    }

    public final void fail(Throwable error) {
        if (failure == null) failure = error;
        state.set(6);
    }
}

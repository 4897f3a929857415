package app.cytevel.dispatch;

import app.deeplink.DeepLinkCacheReader;

/**
 * Work posted to a handler or executor, told apart by kind. Kind 28: the cached deferred deep link
 * changed, so the reader reports it again with source "listener".
 */
public final class MetricsTask implements Runnable {
    public final Object target;
    public final int kind;

    public MetricsTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            DeepLinkCacheReader.unregisterListener((DeepLinkCacheReader) target);
        }
    }
}

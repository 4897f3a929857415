/*
 * Delivers one result according to kind: kind 0 passes a LoadResult to a TaggedHolder; any other
 * kind treats target as a string key and hands the result to every callback queued under it.
 */
package app.dispatch4;

import java.util.ArrayList;

import app.core.TaggedHolder;

import app.callback.Callback2;

import app.registry.CallbackRegistry;

public final class CallbackDispatcher implements Callback2 {

    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        Object entry;
        LoadResult result2;
        ArrayList pending;
        switch (this.kind) {
            case 0:
                result2 = (LoadResult) result;
                // A null result becomes LoadResult(-3), so the holder never receives null.
                if (result2 == null) {
                    result2 = new LoadResult(-3);
                }
                ((TaggedHolder) this.target).applyFontResult(result2);
                break;
            default:
                result2 = (LoadResult) result;
                Object lock = PendingRegistry.lock;
                // Take the callbacks waiting on this key out of the registry, then notify each one
                synchronized (lock) {
                    CallbackRegistry registry = PendingRegistry.registry;
                    // Taking and removing the list under the lock means each queued list is
                    // delivered at most once; callbacks then run after the lock is released.
                    pending = (ArrayList) registry.get((String) target);
                    if (pending == null) {
                        // Nothing is queued for this key, or an earlier dispatch already took it.
                        return;
                    }
                    registry.remove((String) target);
                }
                int i = 0;
                while (i < pending.size()) {
                    entry = pending.get(i);
                    ((Callback2) (entry)).accept(result2);
                    i = i + 1;
                }
                break;
        }
    }
}

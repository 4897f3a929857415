/*
 * Pairs an Android Handler with a listener; both are fixed at construction, while the public
 * released flag starts false and callers can change it.
 */
package allocator;

import android.os.Handler;

import app.dispatch3.GroupLabelProvider;

public final class ListenerHandler {
    public final Handler handler;
    public final GroupLabelProvider listener;
    public boolean released;

    public ListenerHandler(Handler handler2, GroupLabelProvider eventListener) {
        this.handler = handler2;
        this.listener = eventListener;
    }
}

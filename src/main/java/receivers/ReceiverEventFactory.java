/*
 * Builds the immutable event that ReceiverState.dispatch hands to listeners, carrying the
 * broadcast's context, intent, filter, sender and target listeners. Events come only from create,
 * because the event constructor is package-private.
 */
package receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.List;

/**
 * Builds the event of one received broadcast.
 */
public final class ReceiverEventFactory {
    private ReceiverEventFactory() {
    }

    /**
     * Builds a new event on each call. The listener list is stored as given, so dispatch reaches
     * exactly the listeners in that list.
     */
    public static ReceiverEvent create(Context context, Intent intent, IntentFilter filter, String sender,
            List<ReceiverState.Listener> listeners) {
        return new ReceiverEvent(context, intent, filter, sender, listeners);
    }

    /** A broadcast as its listeners receive it. */
    public static final class ReceiverEvent {
        public final Context context;
        public final Intent intent;
        public final IntentFilter filter;
        public final String sender;
        public final List<ReceiverState.Listener> listeners;

        /**
         * Package-private, so code outside receivers must go through create.
         */
        ReceiverEvent(Context context, Intent intent, IntentFilter filter, String sender,
                List<ReceiverState.Listener> listeners) {
            this.context = context;
            this.intent = intent;
            this.filter = filter;
            this.sender = sender;
            this.listeners = listeners;
        }
    }
}

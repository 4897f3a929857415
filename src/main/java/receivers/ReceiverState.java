package receivers;

import android.content.IntentFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A registered receiver: the filter and sender it was registered with and the listeners its
 * broadcasts go to.
 */
public class ReceiverState {
    public final IntentFilter filter;
    public final String sender;
    public final CopyOnWriteArrayList<Listener> registered = new CopyOnWriteArrayList<>();

    public ReceiverState(IntentFilter filter, String sender) {
        this.filter = filter;
        this.sender = sender;
    }

    /** The listeners now, as a copy. */
    public List<Listener> listeners() {
        return new ArrayList<>(registered);
    }

    /** Hands the event to each listener it was built for. */
    public void dispatch(ReceiverEventFactory.ReceiverEvent event) {
        for (Listener listener : event.listeners) {
            listener.onReceive(event);
        }
    }

    public interface Listener {
        void onReceive(ReceiverEventFactory.ReceiverEvent event);
    }
}

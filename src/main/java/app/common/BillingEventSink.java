package app.common;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;

/** Sends billing log envelopes through a transport; a sink whose setup failed drops them. */
public class BillingEventSink {
    public final int kind;
    public final byte flags;
    public Transport<Object> transport;
    public boolean disabled;

    public BillingEventSink(int kind, byte flags) {
        this.kind = kind;
        this.flags = flags;
    }

    public void log(Object envelope) {
        if (disabled || transport == null) {
            return;
        }
        transport.send(Event.ofData(envelope));
    }
}

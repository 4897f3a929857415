/* Stand-in for Google datatransport's runtime TransportFactory (the Firebase copy is not served). Google's logging
 * backend can't be had here, so each transport answers every schedule through the callback with a failure. */
package transportimpl;

import callbacks.ScheduleCallback;
import transformers.PayloadTransformer;
import transport.FcmFactory;
import transport.PayloadEncoding;
import transport.TransportEvent;

public final class DefaultTransportFactory implements FcmFactory {
    public Transport getTransport(String name, PayloadEncoding encoding, PayloadTransformer transformer) {
        return new Transport(name);
    }

    public static final class Transport {
        public final String name;

        Transport(String name) {
            this.name = name;
        }

        public void schedule(TransportEvent event, ScheduleCallback callback) {
            callback.onSchedule(new IllegalStateException("no transport backend for " + name));
        }
    }
}

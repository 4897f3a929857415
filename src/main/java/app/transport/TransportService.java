/*
 * Wraps datatransport's TransportRuntime in a lazily created singleton that builds factories for
 * each destination. Their transports send untyped events, encoded with the given payload encoding.
 * TransportRuntime should already be set up through initialize before the first getInstance call,
 * because that call captures TransportRuntime.getInstance().
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.Destination;
import com.google.android.datatransport.runtime.TransportRuntime;

import app.encoding.PayloadEncoding;

/** Gives transports of untyped events over datatransport's runtime. */
public final class TransportService {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TransportService instance;

    private final TransportRuntime runtime;

    private TransportService(TransportRuntime runtime) {
        this.runtime = runtime;
    }

    public static void initialize(Context context) {
        TransportRuntime.initialize(context);
    }

    public static TransportService getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TransportService.class) {
                if (instance == null) {
                    instance = new TransportService(TransportRuntime.getInstance());
                }
            }
        }
        return instance;
    }

    public Factory newFactory(Destination destination) {
        return new Factory(runtime.newFactory(destination));
    }

    /** Makes transports for one destination. */
    public static final class Factory {
        private final TransportFactory factory;

        Factory(TransportFactory factory) {
            this.factory = factory;
        }

        /**
         * Events are typed as Object, so the transformer must turn any event into bytes, while
         * encoding supplies the wire encoding.
         */
        public Transport<Object> getTransport(String name, PayloadEncoding encoding, Transformer<Object, byte[]> transformer) {
            return factory.getTransport(name, Object.class, encoding.encoding, transformer);
        }
    }
}

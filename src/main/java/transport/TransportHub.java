package transport;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;

/** Schedules transport uploads through datatransport's uploader. */
public final class TransportHub {
    /** Schedules the upload of a transport's pending events. */
    public interface Scheduler {
        void schedule(TransportContext context, int attempt);
    }

    private static final TransportHub INSTANCE = new TransportHub();

    public final Scheduler scheduler = (context, attempt) ->
            TransportRuntime.getInstance().getUploader().upload(context, attempt, () -> { });

    public static TransportHub getInstance() {
        return INSTANCE;
    }
}

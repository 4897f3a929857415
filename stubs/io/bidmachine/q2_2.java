// Stands in for BidMachine's init controller (BidMachine SDK, not served): retry state and the parties told of the result.
package io.bidmachine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public class q2_2 {
    /** First and longest retry delay after an init failure. */
    public static long j = 1000L;
    public static long k = 60000L;

    public final Collection<Object> f = new ArrayList<>();
    public long h;
    public Listener g;
    public Runnable d;
    public Tracker c;
    public Storage i;

    public interface Listener {
        void a(Object error);

        void onSuccess(Object response);
    }

    public interface Tracker {
        void eventFinish(TrackEventType type, Object a, Object b, Object error);
    }

    public static class Storage {
        public final Context a;

        public Storage(Context context) {
            this.a = context;
        }
    }
}

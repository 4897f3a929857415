/* Stand-in for an obfuscated class of an ad SDK's broken-creative check (not served): one creative's bitmap check. */
package yz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import detector.BrokenCreativeDetector;

/**
 * A creative's bitmap is handed to every detector as a DetectionJob; results holds the jobs still
 * running, and onDone reports payload once none is left.
 */
public final class LoadTask {
    /** Decides whether a job runs; a job it turns down counts as done at once. */
    public interface Filter {
        boolean accept(DetectionJob job);
    }

    public final List<DetectionJob> results = Collections.synchronizedList(new ArrayList<>());
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /** The bitmap is scaled down by this factor before the checks (1 keeps it). */
    public final float scale;
    public final ArrayList<BrokenCreativeDetector> detectors;
    public final Filter filter;
    public final Object payload;
    private final Done done;

    /** Told the payload once every job has finished. */
    public interface Done {
        void onDone(Object payload);
    }

    public LoadTask(ArrayList<BrokenCreativeDetector> detectors, float scale, Filter filter, Object payload, Done done) {
        this.detectors = detectors;
        this.scale = scale;
        this.filter = filter;
        this.payload = payload;
        this.done = done;
    }

    public void onDone(Object payload) {
        done.onDone(payload);
    }
}

/* Stand-in for helpers an ad SDK keeps on one shaded class (not served): Guava's rejection-propagating executor and the
 * Compose countdown-timer effect (Compose is not on the class path and a renderer is not rebuilt, so no timer runs). */
package keys;

import com.google.common.util.concurrent.MoreExecutors;

import futures.TransformTaskBase;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import runtime.UiComposer;

public abstract class AbstractKey {
    /** Runs tasks on executor; if it refuses one, the future fails with that refusal instead of hanging. */
    public static Executor propagatingExecutor(Executor executor, TransformTaskBase future) {
        if (executor == MoreExecutors.directExecutor()) {
            return executor;
        }
        return command -> {
            try {
                executor.execute(command);
            } catch (RejectedExecutionException e) {
                future.fail(e);
            }
        };
    }

    public static void countdownTimer(Object button, Object startSeconds, Object onTick, Object onTimerFinish,
            UiComposer composer, int changed) {
        composer.startRestartGroup(0);
        composer.endRestartGroup();
    }
}

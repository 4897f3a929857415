package app.vast;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lambdas.ControllerEvent;
import app.vastad.AdControllerListener;

/**
 * Runs an ad's actions one after another in its scope; interrupted marks a pause, handle takes
 * events and finish ends the run.
 */
public class AdController {
    public final AtomicBoolean interrupted = new AtomicBoolean(false);
    public final AdControllerListener listener;
    public final ArrayDeque<Runnable> pendingActions = new ArrayDeque<>();
    public final Executor scope;
    public final java.util.ArrayList<ControllerEvent> events = new java.util.ArrayList<>();
    public Runnable current;
    public boolean finished;

    public AdController(AdControllerListener listener, Executor scope) {
        this.listener = listener;
        this.scope = scope;
    }

    /** Takes the next pending action as the current one. */
    public void startNext() {
        current = pendingActions.poll();
    }

    /** Runs the current action. */
    public void runCurrent() {
        Runnable action = current;
        if (action != null && !finished) {
            action.run();
        }
    }

    public void handle(ControllerEvent event) {
        events.add(event);
    }

    public void finish() {
        finished = true;
        pendingActions.clear();
        current = null;
    }
}

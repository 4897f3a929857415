package widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import completion.CompletionListener;
import threading.HandlerHolder;

/**
 * The timed part of an ad element: once started it ticks on the main thread until its duration has
 * passed, then tells its listener that it completed. The owner stops it by clearing state.running,
 * cancelling tickRunnable and removing it from HandlerHolder.handler.
 */
public class VideoPlayerView extends View {
    public static final long TICK_MS = 100L;

    /** Whether the timer runs, when it started and the time counted so far (ms). */
    public static final class State {
        public volatile boolean running;
        public long startTime;
        public long elapsed;
    }

    public final State state = new State();
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public Runnable tickRunnable;
    /** Told of each tick with the elapsed time; null once the element is cleared. */
    public Callback callback;
    public CompletionListener listener;
    public long durationMs;

    public interface Callback {
        void onTick(long elapsedMs, long durationMs);
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    /** The run time in seconds. */
    public void setDuration(int seconds) {
        durationMs = seconds * 1000L;
    }

    public void start() {
        if (state.running) {
            return;
        }
        state.running = true;
        state.startTime = SystemClock.elapsedRealtime() - state.elapsed;
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                tick(this);
            }
        };
        HandlerHolder.handler.postDelayed(tickRunnable, TICK_MS);
    }

    void tick(Runnable self) {
        if (!state.running || tickRunnable != self) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        state.elapsed = now - state.startTime;
        if (callback != null) {
            callback.onTick(state.elapsed, durationMs);
        }
        if (state.elapsed >= durationMs) {
            state.running = false;
            tickRunnable = null;
            if (completed.compareAndSet(false, true) && listener != null) {
                listener.notifyComplete();
            }
            return;
        }
        HandlerHolder.handler.postDelayed(self, TICK_MS);
    }
}

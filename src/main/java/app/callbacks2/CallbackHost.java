package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import app.base.mvp.DetailsViewContract;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base presenter holding a target object, a copy-on-write list and a
 * {@linkplain Handler} on the main looper.
 */
public abstract class CallbackHost implements BasePresenter {
    /** Pinned to the main looper. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Copy-on-write list, safe to iterate while it changes. */
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();
    /**
     * Untyped target object held by the presenter; subclasses cast it to what they need.
     */
    public Object target;

    public CallbackHost() {
    }

    /**
     * No-op by default; subclasses override it.
     */
    public void reset() {
    }

    /**
     * No-op by default; subclasses override it to react to the event.
     */
    public void onEvent(DetailsViewContract event) {
    }
}

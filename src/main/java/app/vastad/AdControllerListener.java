package app.vastad;

import java.lang.ref.WeakReference;

/** Listens to an ad controller for a handler it holds only weakly. */
public class AdControllerListener {
    public final WeakReference<Object> handlerRef;

    public AdControllerListener(Object handler) {
        this.handlerRef = new WeakReference<>(handler);
    }
}

package app.dispatch;

/** Dispatches by index and is finished when its owner is released. */
public interface Dispatcher {
    void dispatch(int index);

    void finish();
}

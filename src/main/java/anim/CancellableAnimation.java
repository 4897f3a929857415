package anim;

/** A running animation that can be stopped before it ends. */
public interface CancellableAnimation {
    void cancel();
}

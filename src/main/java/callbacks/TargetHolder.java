package callbacks;

/** Holds the target a callback acts on. */
public class TargetHolder<T> {
    public final T mTarget;

    public TargetHolder(T target) {
        this.mTarget = target;
    }
}

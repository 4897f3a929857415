package media;

/** Points at the object whose listener is to be told. */
public class ListenerRef {
    public final Object target;

    public ListenerRef(Object target) {
        this.target = target;
    }
}

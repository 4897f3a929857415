package listener;

/**
 * Item-click hook a list adapter hands its holders: the screen that owns the list and the kind of
 * click it handles (18: a drama of the profile tab's history strip opens for playing).
 */
public final class IndexedListener {
    public final Object target;
    public final int kind;

    public IndexedListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}

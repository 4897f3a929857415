package app.action;

/** Hands out the helper of a kind. */
public interface ActionHost {
    Helper getHelper(int kind);
}

package core;

/**
 * Four untyped view slots of the title bar's search mode: its root, exit button, text field and
 * clear button.
 */
public final class CompanionAdRenderer {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public CompanionAdRenderer(int kind, boolean flag) {
    }
}

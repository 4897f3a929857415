package layout;

/** A view's padding as it was before insets were applied. */
public class InitialPadding {
    public final int start;
    public final int top;
    public final int end;
    public final int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}

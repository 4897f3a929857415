package mvp;

/** Holds the view a screen's helper works on; null while detached. */
public class ViewDelegate {
    public Object view;
}

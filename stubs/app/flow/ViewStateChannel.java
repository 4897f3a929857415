// Stands in for InMobi's view-state channel (InMobi is not served): the window focus it was last told.
package app.flow;

public class ViewStateChannel {
    public boolean hasWindowFocus;
}

package app.bindings;

/** Binds an ad to the pager whose page it sits on. */
public class AdView {
    public Object pagerController;

    public AdView(Object pagerController) {
        this.pagerController = pagerController;
    }
}

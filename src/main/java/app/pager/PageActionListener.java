package app.pager;

/** Told when an action fires on the current page. */
public interface PageActionListener {
    void onPageAction();
}

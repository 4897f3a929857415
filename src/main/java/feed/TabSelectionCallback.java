package feed;

/** A main-screen tab told when it is selected and unselected. */
public interface TabSelectionCallback {
    void onTabSelected();

    void onTabUnselected();
}

package search;

import android.view.View;

/**
 * Opens and closes the search box's suggestions on taps and follows the input's focus. A tap that
 * comes quickly after the box was closed by another touch only clears that mark.
 */
public class SearchBoxHandler extends SearchBoxBase {
    public boolean hasFocus;
    public boolean dirty;
    public boolean withinTapWindow;
    public long lastTouchUpTime = Long.MAX_VALUE;
    private boolean active;

    public SearchBoxHandler(View contentView) {
        super(contentView);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            refreshState();
        }
    }

    /** Shows the box's focus and open state on its view. */
    public void refreshState() {
        contentView.setSelected(hasFocus);
        contentView.setActivated(active);
    }

    public void onTouchUp() {
        if (withinTapWindow && dirty) {
            dirty = false;
            return;
        }
        setActive(!active);
    }
}

package listitem;

/** A list row with a toggle: its id, position and the listener told of each change. */
public class ToggleListItem {

    public interface ToggleListener {
        void onToggled(int id, boolean isChecked);
    }

    public final int id;
    public int position;
    public ToggleListener toggleListener;

    public ToggleListItem(int id) {
        this.id = id;
    }
}

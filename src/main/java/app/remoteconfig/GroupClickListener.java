package app.remoteconfig;

import java.util.Map;

/** A set of custom conditions to send to Remote Config; a null value removes its key. */
public final class GroupClickListener {
    public final Map values;

    public GroupClickListener(Map values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return String.valueOf(values);
    }
}

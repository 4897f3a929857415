/*
 * Contract for handing a saved Bundle back to its implementer.
 */
package app.events;

import android.os.Bundle;

public interface StateRestorer {
    void restoreState(Bundle state);
}

/*
 * Abstract broadcast receiver whose static SparseArray and id counter, starting at 1, are shared
 * by every subclass.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class ReceiverRegistry extends BroadcastReceiver {
    public static final SparseArray receivers = new SparseArray<>();
    public static int nextId = 1;
}

// Stands in for the BidMachine SDK's dialog window holder (not served).
package m00;

import java.lang.ref.WeakReference;

public final class DialogWindowHolder {
    public static volatile WeakReference<Object> windowRef;

    private DialogWindowHolder() {
    }
}

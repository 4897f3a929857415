package compose.lambda;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.view.View;

import insets.InsetsHolder;

/**
 * What an effect of DispatchingLambda registered, undone by dispose when the effect leaves the
 * composition. Kind 0 and 2 took a child or an item into a view owner, 1 a view record, 3 and 4
 * component callbacks on the application context, and 7 the insets listener of a view.
 */
public class ChildRecord {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ChildRecord(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    public void dispose() {
        switch (kind) {
            case 0:
                ((ViewOwnerTask) owner).children.remove(value);
                break;
            case 2:
                ((ViewOwnerTask) owner).items.remove(value);
                break;
            case 3:
            case 4:
                ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) value);
                break;
            case 7: {
                InsetsHolder holder = (InsetsHolder) owner;
                View view = (View) value;
                // The last registration removes what the first one installed.
                if (--holder.attachCount == 0) {
                    androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, null);
                    view.removeOnAttachStateChangeListener(holder.insetsListener);
                    androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(view, null);
                }
                break;
            }
            default:
                break;
        }
    }
}

package viewtree;

import android.view.View;

/** Watches a view's attach and detach; removed from the view once it is no longer needed. */
public interface AttachStateWatcher extends View.OnAttachStateChangeListener {
}

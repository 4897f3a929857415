package platform;

import android.view.View;
import android.view.ViewGroup;

/** Finds views inside a view tree. */
public final class NestedScrollHelper {
    private NestedScrollHelper() {
    }

    /**
     * The view with the request's id in view's subtree, or null; the subtree of skip (the child the
     * search came from) is not searched again.
     */
    public static View findView(View view, FocusSearchRequest request, View skip) {
        if (view.getId() == request.id && request.id != View.NO_ID) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child == skip) {
                    continue;
                }
                View found = findView(child, request, null);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

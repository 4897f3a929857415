package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Helpers for list items. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Inflates a list item layout with the context of the list it goes into. */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}

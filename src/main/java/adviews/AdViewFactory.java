package adviews;

import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Builds the container an ad view's content is laid out in. */
public final class AdViewFactory {
    private AdViewFactory() {
    }

    /** A frame of the given size (a Size), or filling its parent when no size is known. */
    public static FrameLayout createLayout(Context context, Object viewSize) {
        FrameLayout layout = new FrameLayout(context);
        if (viewSize instanceof Size) {
            Size size = (Size) viewSize;
            layout.setLayoutParams(new ViewGroup.LayoutParams(size.getWidth(), size.getHeight()));
        } else {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }
}

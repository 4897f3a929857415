package app.animation;

import android.view.View;

import java.util.HashMap;

/** The views shown for ad elements, and the running animation of each view by its id. */
public class AnimationRegistry {
    /** An animation that can be stopped and released. */
    public interface Animation {
        void dispose();
    }

    public final HashMap<Object, View> views = new HashMap<>();
    public final HashMap<Integer, Animation> animations = new HashMap<>();

    public View findView(Object element) {
        return views.get(element);
    }
}

// Stand-in for RecyclerView's item touch listener under the obfuscated name another build of recyclerview gives it (the served jar has no d1_2).
package androidx.recyclerview.widget;

import android.view.MotionEvent;

public interface d1_2 extends RecyclerView.OnItemTouchListener {
    /** onInterceptTouchEvent. */
    boolean a(RecyclerView recyclerView, MotionEvent event);

    void onTouchEvent(MotionEvent event);

    @Override
    default boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return a(recyclerView, event);
    }

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        onTouchEvent(event);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

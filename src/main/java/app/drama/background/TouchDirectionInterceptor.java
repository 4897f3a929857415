/*
 * Touch interceptor that decides whether a drag on the list is horizontal or vertical, and lets
 * the parent intercept only horizontal drags. It never consumes events itself, since it always
 * returns false.
 */
package app.drama.background;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchDirectionInterceptor implements RecyclerView.OnItemTouchListener {
    public float downX;
    public float downY;
    public String direction;
    /** Set by the list that adds the interceptor; nothing is called on it here. */
    public Object callback;

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: remember the start point, clear the old direction, and keep the parent
            // from intercepting until a direction is known.
            case 0:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.direction = null;
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // ACTION_MOVE: for example, moving 30 across and 20 down gives a distance of about 36,
            // which is past 30. Since 20 < 25, this locks "horizontal", so later moves let the
            // parent intercept.
            case 2:
                float diffX = Math.abs(motionEvent.getX() - this.downX);
                float diffY = Math.abs(motionEvent.getY() - this.downY);
                if (this.direction != null) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(this.direction.equals("vertical"));
                } else if (Math.sqrt((diffY * diffY) + (diffX * diffX)) > 30.0d) {
                    // Lock the gesture direction once the finger has moved far enough
                    this.direction = (double) diffY < 25.0d ? "horizontal" : "vertical";
                }
                break;
        }
        return false;
    }

    @Override
    public final void onTouchEvent(@androidx.annotation.NonNull RecyclerView rv, @androidx.annotation.NonNull MotionEvent ev) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

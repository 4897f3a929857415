/*
 * Makes a RecyclerView keep its gestures from its parent. On each touch-down it asks the parent
 * not to intercept the gesture that follows. Every kind behaves the same.
 */
package app.carousel;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TouchInterceptor implements RecyclerView.OnItemTouchListener {
  public final int kind;

  public TouchInterceptor(int kind) {
    this.kind = kind;
  }

  private void onTouchDown(MotionEvent event) {}

  private void onTouchMove(MotionEvent event) {}

  private void onTouchUp(MotionEvent event) {}

  @Override
  public final boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    switch (kind) {
      case 0:
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
          // Asked on ACTION_DOWN, so the request covers the whole gesture that begins there.
          rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event with the RecyclerView itself, so onTouchEvent below is
        // not called for this listener.
        return false;
      case 1:
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
          rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
      default:
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
          rv.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
  }

  @Override
  public final void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    int kind = this.kind;
  }

  @Override
  public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
  }
}

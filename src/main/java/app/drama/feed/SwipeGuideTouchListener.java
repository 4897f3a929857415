/*
 * Watches each touch on the For You RecyclerView, decides whether the gesture is horizontal or
 * vertical, and tells the parent whether it may intercept. On release, while the stored flag is
 * still false, it hides the swipe guide and records the flag. The callback always returns false.
 */
package app.drama.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d1_2;

public final class SwipeGuideTouchListener implements d1_2 {

    public float downX;
    public float downY;
    /**
     * This stays null until a move passes 30 px from the down point, then holds "horizontal" or
     * "vertical" for the rest of the gesture.
     */
    public String direction;
    public final ViewPagerForYouFragment fragment;

    public SwipeGuideTouchListener(ViewPagerForYouFragment fragment) {
        this.fragment = fragment;
        this.direction = null;
    }

    @Override // androidx.recyclerview.widget.d1_2
    public final void onTouchEvent(MotionEvent motionEvent) {
    }

    @Override // androidx.recyclerview.widget.d1_2
    public final boolean a(RecyclerView recyclerView, MotionEvent event) {
        // The raw MotionEvent codes are compared here: 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is
        // ACTION_MOVE.
        int action = event.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    float abs = Math.abs(event.getX() - this.downX);
                    float abs2 = Math.abs(event.getY() - this.downY);
                    String str = this.direction;
                    if (str != null) {
                        // Once the direction is known, a vertical gesture keeps the parent from
                        // intercepting, and a horizontal one lets it intercept.
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(str.equals("vertical"));
                    } else if (Math.sqrt((abs2 * abs2) + (abs * abs)) > 30.0d) {
                        if (abs2 < 15.0f) {
                            this.direction = "horizontal";
                        } else {
                            this.direction = "vertical";
                        }
                    }
                }
            } else {
                ViewPagerForYouFragment fragment = this.fragment;
                Context requireContext = fragment.requireContext();
                SharedPreferences sharedPreferences = requireContext.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                if (sharedPreferences == null ? true : !sharedPreferences.getBoolean("has_shown_swipe_guide", false)) {
                    if (event.getAction() == 1 || event.getAction() == 2) {
                        fragment.lottieContainer.setVisibility(View.GONE);

                        Context requireContext1 = fragment.requireContext();
                        SharedPreferences sharedPreferences1 = requireContext1.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1 == null ? null : sharedPreferences1.edit();
                        if (editor != null) {
                            editor.putBoolean("has_shown_swipe_guide", true);
                            editor.apply();
                        }
                    }
                }
            }
        } else {
            this.downX = event.getX();
            this.downY = event.getY();
            this.direction = null;
            // Each down blocks the parent from intercepting until the direction is decided.
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }
}

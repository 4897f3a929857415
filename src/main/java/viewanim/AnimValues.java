package viewanim;

import android.view.View;

/** A view's alpha and translation at one end of an animation. */
public class AnimValues {

    public final float alpha;
    public final float translationX;
    public final float translationY;

    public AnimValues(float alpha, float translationX, float translationY) {
        this.alpha = alpha;
        this.translationX = translationX;
        this.translationY = translationY;
    }

    /** The view's current values. */
    public AnimValues(View view) {
        this(view.getAlpha(), view.getTranslationX(), view.getTranslationY());
    }
}

/*
 * Applies rotation, scale, translation and alpha to a view by attaching itself as the view's
 * Animation with zero duration and fill-after, so applyTransformation rebuilds the matrix from the
 * public fields whenever the view draws. wrap keeps one instance per view in a weak map and makes
 * a new one when the view's current animation is another object. updateBounds records the
 * transformed area in bounds. invalidateBounds unions that with the current area and invalidates
 * that region of the parent, covering both the old and new positions.
 */
package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation
        extends Animation
{

    public static final boolean IS_LEGACY_SDK = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
    
    public static final WeakHashMap animationCache = new WeakHashMap<>();

    public float rotationX;

    public float rotationY;
    
    public float rotationZ;
    
    public float translationX;
    
    public float translationY;
    
    public float alpha;
    
    public float scaleX;
    
    public float scaleY;
    
    public float pivotX;
    
    public float pivotY;
    
    public boolean usePivot;

    public final RectF bounds;

    public final RectF tempBounds;

    public final Matrix matrix;

    public final Camera camera = new Camera();

    public final WeakReference viewRef;

    public ViewTransformAnimation(View view) {
        bounds      = new RectF();
        tempBounds  = new RectF();
        matrix      = new Matrix();
        alpha       = 1;
        scaleX      = 1;
        scaleY      = 1;
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<>(view);
    }

    @SuppressWarnings("unchecked")
    public static ViewTransformAnimation wrap(View view) {
        ViewTransformAnimation ani = (ViewTransformAnimation) animationCache.get(view);
        if (ani == null || ani != view.getAnimation()) {
            ani = new ViewTransformAnimation(view);
            animationCache.put(view, ani);
        }
        return ani;
    }

    public final void calculateBounds(RectF bounds, View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        bounds.set(0, 0, width, height);
        Matrix matrix = this.matrix;
        {
            matrix.reset();
            applyMatrix(view, matrix);
            matrix.mapRect(bounds);
            bounds.offset(view.getLeft(), view.getTop());
        }
        {
            float tmp;
            // The swaps guarantee left <= right and top <= bottom before the rect is used.
            if (bounds.right < bounds.left) {
                tmp = bounds.right;
                bounds.right = bounds.left;
                bounds.left = tmp;
            }
            if (bounds.bottom < bounds.top) {
                tmp = bounds.top;
                bounds.top = bounds.bottom;
                bounds.bottom = tmp;
            }
        }
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = (View) viewRef.get();
        if (null != view) {
            transformation.setAlpha(alpha);
            applyMatrix(view, transformation.getMatrix());
        }
    }
   
    public final void invalidateBounds() {
        View view = (View) viewRef.get();
        if (null != view && view.getParent() != null) {
            RectF bounds = this.tempBounds;
            calculateBounds(bounds, view);
            // The union with the area stored by the last updateBounds means the old position is
            // redrawn too. The invalidate call below rounds outward with floor and ceil.
            bounds.union(this.bounds);
            ((View) view.getParent()).invalidate(
                    (int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        }
    }

    public final void updateBounds() {
        View view = (View) viewRef.get();
        if (null != view) {
            calculateBounds(bounds, view);
        }
    }

    public final void applyMatrix(View view, Matrix m) {
        float w = view.getWidth();
        float h = view.getHeight();
        // Without usePivot the pivot is the view's centre, e.g. (50, 25) for a 100x50 view.
        float px = usePivot ? pivotX : w / 2f;
        float py = usePivot ? pivotY : h / 2f;
        float rx = rotationX;
        float ry = rotationY;
        float rz = rotationZ;
        if (rx != 0f || ry != 0f || rz != 0f) {
            Camera c = camera;
            c.save();
            c.rotateX(rx);
            c.rotateY(ry);
            c.rotateZ(-rz);
            c.getMatrix(m);
            c.restore();
            // Camera rotation works about the origin. Translating the pivot to the origin before
            // the rotation and back after it makes the view turn around the pivot.
            m.preTranslate(-px, -py);
            m.postTranslate(px, py);
        }
        float sx = scaleX;
        float sy = scaleY;
        if ((sx != 1) || (sy != 1)) {
            m.postScale(sx, sy);
            // Scaling also happens about the origin, so this shift keeps the pivot fixed. With w
            // 100, px 50 and sx 2, the pivot moves to 100, and tx = -0.5 * 100 = -50 brings it
            // back to 50.
            float tx = -(px / w) * ((w * sx) - w);
            float ty = -(py / h) * ((h * sy) - h);
            m.postTranslate(tx, ty);
        }
        // Translation is applied last, so it is not scaled or rotated.
        m.postTranslate(translationX, translationY);
    }

}

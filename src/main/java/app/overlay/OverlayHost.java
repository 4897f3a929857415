/*
 * Creates a hidden, non-drawing OverlayView for an owner ViewGroup, wires an insets listener and a
 * LayerChangeCallback to it, and holds the layers list that callback reads. The owner's background
 * color is copied when it is a ColorDrawable, otherwise 0.
 */
package app.overlay;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import viewutil.AttachStateListener;

import geometry.Insets;

import java.util.ArrayList;
import java.util.WeakHashMap;

import windowinsets.CronetEngineCallback;
import windowinsets.ViewPlaceholder;

import callbacks.InsetsListener;

public final class OverlayHost {
    public final OverlayView overlayView;
    public final ArrayList<OverlayLayer> layers = new ArrayList<>();
    public Insets currentBounds;
    public Insets targetBounds;
    public int backgroundColor;

    public OverlayHost(ViewGroup owner) {
        this.currentBounds = Insets.DEFAULT;
        // Both bounds start as the same Insets.DEFAULT object.
        this.targetBounds = currentBounds;
        Drawable bg = owner.getBackground();
        this.backgroundColor = bg instanceof ColorDrawable ? ((ColorDrawable)bg).getColor() : 0;
        this.overlayView = new OverlayView(this, owner.getContext(), owner);
        // 8 is View.GONE, so the overlay takes no space until made visible.
        this.overlayView.setVisibility(8);
        this.overlayView.setWillNotDraw(true);
        InsetsListener cb = new InsetsListener(this, 7);
        WeakHashMap weakHashMap = CronetEngineCallback.registry;
        ViewPlaceholder.setApplyInsetsListener(this.overlayView, cb);
        LayerChangeCallback obs = new LayerChangeCallback(this);
        CronetEngineCallback.setAnimationCallback(this.overlayView, obs);
        View boundCandidate = null;
        // Looks, from the last child down, for one whose attach state differs from the owner's;
        // with none, the overlay is added at once at index 0, behind the other children, otherwise
        // adding waits on that child's attach-state change.
        for (int i = owner.getChildCount() - 1; i >= 0; --i) {
            View child = owner.getChildAt(i);
            if (child.isAttachedToWindow() != owner.isAttachedToWindow()) {
                boundCandidate = child;
                break;
            }
        }
        if (boundCandidate == null) {
            owner.addView(this.overlayView, 0);
        } else {
            boundCandidate.addOnAttachStateChangeListener(
                new AttachStateListener(owner, this.overlayView, 1));
        }
    }
}

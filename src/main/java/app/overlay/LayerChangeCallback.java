/*
 * Tracks window-insets animations whose type mask overlaps 519 and keeps the host's layers
 * informed. h records which edges differ between an animation's two insets, f raises every layer's
 * running count, and e drops the record and lowers the counts, firing onAnimationsFinished when a
 * layer reaches zero. g only sees edges for animations h has stored and e has not yet removed.
 */
package app.overlay;

import android.graphics.RectF;

import androidx.datastore.preferences.protobuf.m_2;

import animation.InsetsBounds;

import geometry.Insets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import windowinsets.InsetsAnimation;
import windowinsets.WindowInsetsState;

public final class LayerChangeCallback extends m_2 {
    public final OverlayHost host;
    /**
     * Maps each animation to an edge bitmask: 1 left, 2 top, 4 right, 8 bottom.
     */
    public final HashMap changes = new HashMap();

    public LayerChangeCallback(OverlayHost host) {
        super(0);
        this.host = host;
    }

    @Override
    public final void e(InsetsAnimation beacon) {
        ArrayList<OverlayLayer> layers = this.host.layers;
        if ((beacon.impl.getTypeMask() & 519) != 0) {
            this.changes.remove(beacon);
            // Every layer is decremented, and the callback fires only on a move from a positive
            // count to zero, e.g. 1 to 0; a count already at 0 becomes -1 without firing.
            for (int i = layers.size() - 1; i >= 0; i--) {
                OverlayLayer layer = layers.get(i);
                int running = layer.runningAnimations;
                boolean wasRunning = running > 0;
                int remaining = running - 1;
                layer.runningAnimations = remaining;
                if (wasRunning && remaining == 0) {
                    layer.onAnimationsFinished();
                }
            }
        }
    }

    @Override
    public final void f(InsetsAnimation beacon) {
        ArrayList<OverlayLayer> layers = this.host.layers;
        if ((beacon.impl.getTypeMask() & 519) != 0) {
            for (int i = layers.size() - 1; i >= 0; i--) {
                layers.get(i).runningAnimations++;
            }
        }
    }

    @Override
    public final WindowInsetsState g(WindowInsetsState placeHolder, List list) {
        ArrayList<OverlayLayer> layers = this.host.layers;
        RectF rectF = new RectF(1.0f, 1.0f, 1.0f, 1.0f);
        int size = list.size() - 1;
        int mask = 0;
        // Walks the list from last to first, so when animations share an edge the earliest in the
        // list writes last and wins: A at index 0 with mask 2 and fraction 0.3, and B at index 1
        // with mask 3 and fraction 0.7, leave top 0.3 and left 0.7.
        while (true) {
            if (size < 0) {
                break;
            }
            InsetsAnimation animation = (InsetsAnimation) list.get(size);
            Integer num = (Integer) changes.get(animation);
            if (num != null) {
                int intValue = num;
                float fraction = animation.impl.getFraction();
                if ((intValue & 1) != 0) {
                    rectF.left = fraction;
                }
                if ((intValue & 2) != 0) {
                    rectF.top = fraction;
                }
                if ((intValue & 4) != 0) {
                    rectF.right = fraction;
                }
                if ((intValue & 8) != 0) {
                    rectF.bottom = fraction;
                }
                mask |= intValue;
            }
            size--;
        }
        Insets primaryInsets = placeHolder.impl.getInsets(519);
        Insets secondaryInsets = placeHolder.impl.getInsets(64);
        Insets combined = Insets.combine(primaryInsets, secondaryInsets);
        for (int size2 = layers.size() - 1; size2 >= 0; size2--) {
            OverlayLayer layer = layers.get(size2);
            Insets bounds = layer.insets;
            ArrayList entries = layer.entries;
            for (int size3 = entries.size() - 1; size3 >= 0; size3--) {
                ((LayerEntry) entries.get(size3)).getClass();
                if ((0 & mask) != 0) {
                    throw null;
                }
            }
        }
        return placeHolder;
    }

    @Override
    public final InsetsBounds h(InsetsAnimation beacon, InsetsBounds animationBounds) {
        if ((beacon.impl.getTypeMask() & 519) != 0) {
            Insets insets = (Insets)animationBounds.first;
            Insets insets2 = (Insets)animationBounds.second;
            // Builds the edge mask by comparing the two insets, e.g. only bottom differing gives
            // 8, left and top differing give 3; put replaces any earlier mask for the same
            // animation.
            int i = insets.left != insets2.left ? 1 : 0;
            int i2 = insets.top != insets2.top ? i | 2 : i;
            int i3 = insets.right != insets2.right ? i2 | 4 : i2;
            int i4 = insets.bottom != insets2.bottom ? i3 | 8 : i3;
            changes.put(beacon, i4);
        }
        return animationBounds;
    }
}

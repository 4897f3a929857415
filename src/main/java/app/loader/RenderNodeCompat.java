/*
 * Static helpers that each forward one call to an android.graphics.RenderNode, a class available
 * from API 29. The reset helpers write 0 to one translation or rotation axis. The paired
 * compositing and overlapping-rendering helpers switch the same flag on or off.
 */
package app.loader;

import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RenderNode;

public abstract class RenderNodeCompat {
    public static void setElevation(RenderNode renderNode, float f) {
        renderNode.setElevation(f);
    }

    public static void resetTranslationX(RenderNode renderNode) {
        renderNode.setTranslationX(0.0f);
    }

    public static void resetRotationY(RenderNode renderNode) {
        renderNode.setRotationY(0.0f);
    }

    public static RenderNode createRenderNode() {
        // The string is the node's debug name; the node has no content until something is recorded
        // into it.
        return new RenderNode("graphicsLayer");
    }

    public static void resetTranslationY(RenderNode renderNode) {
        renderNode.setTranslationY(0.0f);
    }

    public static void setScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int i) {
        renderNode.setAmbientShadowColor(i);
    }

    public static void setOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    /**
     * Makes the node draw through an offscreen layer, applying the paint when that layer is
     * composited. clearCompositingLayer turns this off again.
     */
    public static void setCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }

    public static void setClipToBounds(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }

    public static void setAlpha(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void clearCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(false, paint);
    }

    public static void setClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void enableOverlappingRendering(RenderNode renderNode) {
        // Marks the node's content as possibly overlapping, so an alpha below 1 is applied to the
        // node as a whole.
        renderNode.setHasOverlappingRendering(true);
    }

    public static void setScaleX(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }

    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }

    public static void setPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void resetRotationX(RenderNode renderNode) {
        renderNode.setRotationX(0.0f);
    }

    public static void setPivotY(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }

    public static void resetPivot(RenderNode renderNode) {
        // Drops any explicit pivot, so the node pivots about the center of its bounds again.
        renderNode.resetPivot();
    }

    public static void setCameraDistance(RenderNode renderNode, float f) {
        // RenderNode rejects negative or non-finite distances with an IllegalArgumentException.
        renderNode.setCameraDistance(f);
    }

    public static void clearClipToBounds(RenderNode renderNode) {
        renderNode.setClipToBounds(false);
    }
}

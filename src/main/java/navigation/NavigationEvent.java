/*
 * Immutable value for one back-gesture sample: touch point, progress, the edge the swipe started
 * from, and the frame time. Equality, hashing and the text form all use the same five fields.
 */
package navigation;

import ads.helpers.ValueHelpers;

public final class NavigationEvent {
    public final int swipeEdge;
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final long frameTimeMillis;

    public NavigationEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NavigationEvent.class != obj.getClass()) {
            return false;
        }
        NavigationEvent navigationEvent = (NavigationEvent) obj;
        // Floats compare with ==, so 0.0f equals -0.0f and a NaN field makes two events unequal.
        return this.touchX == navigationEvent.touchX && this.touchY == navigationEvent.touchY && this.progress == navigationEvent.progress && this.swipeEdge == navigationEvent.swipeEdge && this.frameTimeMillis == navigationEvent.frameTimeMillis;
    }

    @Override
    public final int hashCode() {
        // Folds touchX, touchY, progress and swipeEdge in that order through ValueHelpers with
        // multiplier 31, starting from Float.hashCode(touchX) * 31, then adds Long.hashCode of the
        // frame time.
        return Long.hashCode(this.frameTimeMillis) + ValueHelpers.hashInt(this.swipeEdge, ValueHelpers.hashFloat(this.progress, ValueHelpers.hashFloat(this.touchY, Float.hashCode(this.touchX) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationEvent(touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        sb.append(this.swipeEdge);
        sb.append(", frameTimeMillis=");
        return com.mbridge.msdk.config.component.common.express.node.k_2.k(sb, this.frameTimeMillis, ')');
    }
}

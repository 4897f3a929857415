/*
 * Tracks which keyframe in an ordered list covers a progress value, and keeps it as the current
 * keyframe so no search runs while progress stays inside its range. needsUpdate moves
 * currentKeyframe when progress leaves that range. isValueCached compares it with the keyframe and
 * progress seen at the previous call. A second constructor reuses the same fields to hold a
 * Context, its ActivityManager and an AdsCallbackWrapperB, and uses progress to mark low-RAM
 * devices.
 */
package cache;

import android.app.ActivityManager;
import android.content.Context;

import app.holder.AdsCallbackWrapperB;

import util.ListUtils;

import animation.KeyframeSource;

import keyframe.Keyframe;

import java.util.List;

public final class KeyframeProvider implements KeyframeSource {
    public final Object keyframes;
    public Object currentKeyframe;
    public Object previousKeyframe;
    public float progress;

    @Override
    public Keyframe getCurrentKeyframe() {
        return (Keyframe) currentKeyframe;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public float getStartProgress() {
        return ((Keyframe) ((List) keyframes).get(0)).getStartProgress();
    }

    @Override
    public float getEndProgress() {
        return ((Keyframe) ListUtils.fromEnd(1, (List) keyframes)).getEndProgress();
    }

    /**
     * Needs a non-empty list. It checks the last keyframe first, then scans from index size-2 down
     * to 1, skipping the current keyframe, and falls back to index 0. For example, ranges [0,0.5),
     * [0.5,0.8) and [0.8,1] give index 1 for 0.6 and index 0 for 0.2.
     */
    public Keyframe findKeyframe(float progress) {
        List l = (List) keyframes;
        Keyframe last = (Keyframe) ListUtils.fromEnd(1, l);
        if (progress >= last.getStartProgress()) return last;
        for (int i = l.size() - 2; i >= 1; i--) {
            Keyframe kf = (Keyframe) l.get(i);
            if (getCurrentKeyframe() == kf) continue;
            if (progress >= kf.getStartProgress() && progress < kf.getEndProgress()) {
                return kf;
            }
        }

        return (Keyframe) l.get(0);
    }

    public KeyframeProvider(List keyframes) {
        previousKeyframe = null;
        // A progress of -1 and a null previous keyframe make the first isValueCached call miss.
        progress = -1f;
        this.keyframes = keyframes;
        currentKeyframe = findKeyframe(0f);
    }

    public KeyframeProvider(Context displayMetrics) {
        progress = 1;
        this.keyframes = displayMetrics;
        ActivityManager am = (ActivityManager) displayMetrics.getSystemService(Context.ACTIVITY_SERVICE);
        currentKeyframe = am;
        previousKeyframe = new AdsCallbackWrapperB(displayMetrics.getResources().getDisplayMetrics(), 7);
        if (am.isLowRamDevice()) {
            progress = 0;
        }
    }

    @Override
    public boolean isValueCached(float progress) {
        Object currentKeyframe = this.previousKeyframe;
        Object previousKeyframe = this.currentKeyframe;
        if (currentKeyframe == previousKeyframe && this.progress == progress) {
            return true;
        }

        this.previousKeyframe = previousKeyframe;
        this.progress = progress;

        return false;
    }

    @Override
    public boolean needsUpdate(float progress) {
        Keyframe previous = getCurrentKeyframe();
        if (progress >= previous.getStartProgress() && progress < previous.getEndProgress()) {
            return !getCurrentKeyframe().isStatic();
        }

        currentKeyframe = findKeyframe(progress);

        return true;
    }
}

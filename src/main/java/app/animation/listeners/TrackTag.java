/*
 * Pairs a track group with a track index; ClickDispatcher2 reads it back from a clicked row's tag.
 */
package app.animation.listeners;

import ow.r0_2;

public final class TrackTag {
    public final r0_2 group;
    public final int trackIndex;

    public TrackTag(r0_2 group, int trackIndex) {
        this.group = group;
        this.trackIndex = trackIndex;
    }
}

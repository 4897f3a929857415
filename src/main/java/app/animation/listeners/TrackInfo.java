/*
 * Records one track's index and label together with its group, looked up once at construction as
 * tracks.a.get(groupIndex).
 */
package app.animation.listeners;

import ow.r0_2;
import ow.s0_2;

public final class TrackInfo {

    public final int trackIndex;
    public final String label;

    public final r0_2 track;

    public TrackInfo(s0_2 tracks, int groupIndex, int trackIndex, String label) {
        r0_2 group = tracks.a.get(groupIndex);
        this.track = group;
        this.trackIndex = trackIndex;
        this.label = label;
    }
}

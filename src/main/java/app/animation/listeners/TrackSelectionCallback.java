/*
 * Receives a track list, selection parameters and a start x and y.
 */
package app.animation.listeners;

import java.util.List;

public interface TrackSelectionCallback {
    void onTrackSelected(List tracks, TrackSelectionParams params, float startX, float startY);
}

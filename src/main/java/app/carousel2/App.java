package app.carousel2;

import app.carousel.CompanionAdRenderer;

/**
 * Playback callback of the carousel's preview player for the slide at {@code position} showing
 * {@code dramaId}: the first frame asks the coordinator to schedule the play timer, a preview that
 * ends moves the carousel on. Events for a slide that is no longer selected are dropped.
 */
public final class App implements CompanionAdRenderer {
    public final int position;
    public final String dramaId;
    public final int kind;
    public final CarouselPreviewCoordinator coordinator;

    public App(int position, String dramaId, int kind, CarouselPreviewCoordinator coordinator) {
        this.position = position;
        this.dramaId = dramaId;
        this.kind = kind;
        this.coordinator = coordinator;
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onFirstFrame() {
        coordinator.requestPlay(position, dramaId);
    }

    @Override
    public void onPlaybackEnded(boolean aborted) {
        if (coordinator.isCurrent(position, dramaId)) {
            coordinator.advance(position);
        }
    }
}

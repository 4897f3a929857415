/*
 * Receives player events for one startPreview call. position holds the generation at that call,
 * and each handler acts only while it still equals the adapter's generation, so events from a
 * replaced or stopped preview change nothing. Progress updates the adapter's resume point, an end
 * that was not aborted replays from the start position, and the first frame cancels the start
 * timeout.
 */
package app.drama.shorts;

import android.text.TextUtils;

import app.carousel.CompanionAdRenderer;
import app.content.model.ContentSummary;

import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

public final class PreviewCallback implements CompanionAdRenderer {
    public final GridAutoplayAdapter presenter;
    public final int position;
    public final String dramaId;
    public final CyteVelCarouselPreviewPlayerView player;
    public final float startPosition;
    public final ContentSummary result;

    public PreviewCallback(GridAutoplayAdapter presenter, int position, String dramaId, CyteVelCarouselPreviewPlayerView player, float startPosition, ContentSummary result) {
        this.presenter = presenter;
        this.position = position;
        this.dramaId = dramaId;
        this.player = player;
        this.startPosition = startPosition;
        this.result = result;
    }

    @Override
    public final void onProgress() {
        GridAutoplayAdapter gridAutoplayAdapter = this.presenter;
        if (this.position == gridAutoplayAdapter.generation && TextUtils.equals(gridAutoplayAdapter.currentDramaId, this.dramaId)) {
            gridAutoplayAdapter.lastDramaId = this.dramaId;
            // Negative positions are clamped to 0.
            gridAutoplayAdapter.lastRatio = Math.max(0.0f, this.player.getCurrPosition());
        }
    }

    @Override
    public final void onPlaybackEnded(boolean aborted) {
        GridAutoplayAdapter gridAutoplayAdapter = this.presenter;
        // An aborted end, a different current drama or disabled autoplay skips the replay.
        if (this.position == gridAutoplayAdapter.generation && TextUtils.equals(gridAutoplayAdapter.currentDramaId, this.dramaId) && !aborted && gridAutoplayAdapter.isAutoplayEnabled()) {
            gridAutoplayAdapter.lastDramaId = this.dramaId;
            float f = this.startPosition;
            gridAutoplayAdapter.lastRatio = f;
            // Storing startPosition as the resume point lets a later preview of the same drama
            // resume there when it exceeds 0.05.
            this.player.play(this.result, f);
        }
    }

    @Override
    public final void onFirstFrame() {
        GridAutoplayAdapter gridAutoplayAdapter = this.presenter;
        if (this.position == gridAutoplayAdapter.generation) {
            gridAutoplayAdapter.cancelPendingStart();
        }
    }
}

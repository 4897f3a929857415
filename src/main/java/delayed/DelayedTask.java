package delayed;

import app.ads.util.TaggedWrapper;

import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

/** Work a TaggedWrapper puts off: kind 13 plays a preview again from where it stopped after a network error. */
public final class DelayedTask implements Runnable {
    private final TaggedWrapper wrapper;
    private final int kind;

    public DelayedTask(TaggedWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) {
            CyteVelCarouselPreviewPlayerView view = (CyteVelCarouselPreviewPlayerView) wrapper.value;
            if (view.playback != null) {
                view.play(view.playback, view.lastPosition);
            }
        }
    }
}

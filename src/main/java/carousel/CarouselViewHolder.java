/*
 * Pairs a carousel page's root view with the player view inside it, so code holding the holder can
 * stop or reset that page's playback without searching the view tree.
 */
package carousel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A carousel page holding a video player. */
public class CarouselViewHolder extends RecyclerView.ViewHolder {
    /** The page's player view. */
    public abstract static class PlayerView extends FrameLayout {
        protected PlayerView(Context context) {
            super(context);
        }

        public abstract void stopPlayback();

        public abstract void resetPlayer();
    }

    public final PlayerView playerView;

    public CarouselViewHolder(View itemView, PlayerView playerView) {
        super(itemView);
        this.playerView = playerView;
    }
}

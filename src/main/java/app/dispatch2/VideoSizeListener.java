/*
 * Forwards MediaPlayer video-size changes, with the player, width and height, to one of three
 * static handlers. The target holds that handler's receiver, and its type must match the mode.
 */
package app.dispatch2;

import android.media.MediaPlayer;

import com.inmobi.media.ce_2;
import com.inmobi.media.pc_2;

public final class VideoSizeListener
    implements android.media.MediaPlayer.OnVideoSizeChangedListener
{
    public final int mode;
    public final Object target;

    public VideoSizeListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer player, int width, int height)
    {
        // Mode 0 expects a ce_2 target, mode 1 a pc_2, and any other value a d_2. A target of the
        // wrong type throws ClassCastException when the size event arrives.
        switch(mode)
        {
        default:
            com.vungle.ads.internal.ui.view.d_2.a((com.vungle.ads.internal.ui.view.d_2)target, player, width, height);
            break;

        case 0: // '\0'
            ce_2.a((ce_2)target, player, width, height);
            break;

        case 1: // '\001'
            pc_2.a((pc_2)target, player, width, height);
            break;
        }
    }
}

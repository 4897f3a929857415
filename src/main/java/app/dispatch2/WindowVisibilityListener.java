/*
 * Window-visibility listener that passes each visibility change of the view's window, with the
 * stored ViewStateChannel, to Vo.a.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import app.flow.ViewStateChannel;

import com.inmobi.media.Vo;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {

    public final ViewStateChannel channel;
    public WindowVisibilityListener(ViewStateChannel channel) {
        this.channel = channel;

    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        // i is View.VISIBLE, INVISIBLE or GONE and is passed on unchanged.
        Vo.a(channel, i);
    }
}

/*
 * Glide listener that logs each failed load through the shared DramaUiUtils logger, with the
 * exception and no message, and does nothing on success. Both callbacks return false, so Glide
 * goes on to set the resource or run its error request.
 */
package drama.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class PlaceholderLoadListener implements RequestListener<Drawable> {

	public final int mode;

	public PlaceholderLoadListener(final int mode) {
		this.mode = mode;
	}

	@Override
	public boolean onResourceReady(final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		switch (mode) {
			case 0: break;
			default: break;
		}
		return false;
	}

	@Override
	public boolean onLoadFailed(final GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
		switch (mode) {
			case 0: DramaUiUtils.LOG.error(null, exception); break;
			default: DramaUiUtils.LOG.error(null, exception); break;
		}
		return false;
	}
}

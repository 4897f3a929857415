package drama.ui;

import app.request.ResourceCallback;
import app.resource.LoadException;

/**
 * Every mode behaves the same: success is ignored and a failure is logged with a null message.
 */
public final class PlaceholderLoadListener implements ResourceCallback {

	public final int mode;

	public PlaceholderLoadListener(final int mode) {
		this.mode = mode;
	}

	@Override
	public void onResourceReady(final Object resource) {
		switch (mode) {
			case 0: break;
			default: break;
		}
	}

	@Override
	public void onLoadFailed(final LoadException exception) {
		switch (mode) {
			case 0: DramaUiUtils.LOG.error(null, exception); break;
			default: DramaUiUtils.LOG.error(null, exception); break;
		}
	}
}

package drama.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.model.ContentItem;
import app.content.model.Orientation;
import app.request.ResourceCallback;
import app.resource.LoadException;

/**
 * 轮播图封面直接加载失败时记录日志
 */
public final class CarouselThumbnailFallback implements ResourceCallback {

	/**
	 * Only used to put the item's id and slug into the failure log; success is ignored.
	 */
	public final ContentItem request;

	public CarouselThumbnailFallback(final ContentItem request) {
		this.request = request;
	}

	@Override
	public void onResourceReady(@NonNull final Object resource) {
	}

	@Override
	public void onLoadFailed(@Nullable final LoadException exception) {
		// The orientation logged is always VERTICAL, whatever the item was requested with.
		DramaUiUtils.LOG.error("loadCarouselThumbnail > direct load failed, id: " + request.getId()
				+ ", source: " + request.getSlug() + ", orientation: " + Orientation.VERTICAL + ", enter fallback", exception);
	}
}

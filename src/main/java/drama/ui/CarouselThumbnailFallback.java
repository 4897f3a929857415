/*
 * Glide listener tied to one content item that only logs. A successful load passes through
 * untouched, and a failed load writes an error with the item's id, slug and the fixed vertical
 * orientation. Both callbacks return false, so Glide still hands the resource to the target or
 * runs its own error handling and any error request.
 */
package drama.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.content.model.ContentItem;
import app.content.model.Orientation;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 轮播图封面直接加载失败时记录日志
 */
public final class CarouselThumbnailFallback implements RequestListener<Drawable> {

	public final ContentItem request;

	public CarouselThumbnailFallback(final ContentItem request) {
		this.request = request;
	}

	@Override
	public boolean onResourceReady(@NonNull final Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		return false;
	}

	@Override
	public boolean onLoadFailed(@Nullable final GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
		DramaUiUtils.LOG.error("loadCarouselThumbnail > direct load failed, id: " + request.getId()
				+ ", source: " + request.getSlug() + ", orientation: " + Orientation.VERTICAL + ", enter fallback", exception);
		return false;
	}
}

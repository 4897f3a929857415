/*
 * Glide bitmap transformation that clips an image to a rounded rectangle and draws a coloured
 * stroke along that outline. It is used by DramaUiUtils.buildRequestOptions after CenterCrop. Its
 * cache identity comes from the signature bytes plus radius, stroke width and colour, written into
 * the disk cache key and mirrored by equals and hashCode, as Glide requires for transformations to
 * cache correctly.
 */
package drama.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedStrokeTransformation extends BitmapTransformation {
	public static final byte[] SIGNATURE_ID = "com.RoundedStrokeTransformation.v1".getBytes(Key.CHARSET);
	public final float radius;
	public final float strokeWidth;
	public final int color;

	public RoundedStrokeTransformation(int strokeColor, float radiusPx, float strokeWidthPx) {
		this.radius = radiusPx;
		this.strokeWidth = strokeWidthPx;
		this.color = strokeColor;
	}

	@Override
	public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
		messageDigest.update(SIGNATURE_ID);
		// 12 bytes hold the two 4-byte floats and the 4-byte int, so any change in radius, stroke
		// or colour gives a different disk cache key.
		messageDigest.update(
				ByteBuffer.allocate(12)
						.putFloat(this.radius)
						.putFloat(this.strokeWidth)
						.putInt(this.color)
						.array()
		);
	}

	@Override
	protected Bitmap transform(
			@NonNull final BitmapPool pool,
			@NonNull final Bitmap toTransform,
			final int outWidth,
			final int outHeight
	) {
		// The output matches the input's size, not outWidth and outHeight; after CenterCrop the
		// input already has the target size.
		final Bitmap outBitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
		outBitmap.setHasAlpha(true);
		final Canvas canvas = new Canvas(outBitmap);
		// Starts from a fully transparent canvas so pixels outside the rounded clip stay
		// transparent.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		// A stroke is centred on its path, so insetting by half its width keeps the whole border
		// inside the bitmap; a 3 px stroke gives a rect from 1.5 to width minus 1.5.
		final float offset = this.strokeWidth / 2;
		final RectF rect = new RectF(
				offset,
				offset,
				toTransform.getWidth() - offset,
				toTransform.getHeight() - offset
		);
		Path roundRectPath = new Path();
		roundRectPath.addRoundRect(rect, this.radius, this.radius, Path.Direction.CW);

		// The clip is restored before stroking; otherwise the outer half of the stroke would be
		// cut off.
		canvas.save();
		canvas.clipPath(roundRectPath);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawBitmap(toTransform, 0, 0, paint);
		canvas.restore();
		// A zero stroke width only rounds the corners and draws no border.
		if (this.strokeWidth > 0) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(this.strokeWidth);
			paint.setColor(color);
			canvas.drawRoundRect(rect, this.radius, this.radius, paint);
		}
		return outBitmap;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof RoundedStrokeTransformation)) {
			return false;
		} else {
			RoundedStrokeTransformation that = (RoundedStrokeTransformation) o;
			return Float.compare(that.radius, this.radius) == 0 && Float.compare(that.strokeWidth, this.strokeWidth) == 0
					&& that.color == this.color;
		}
	}

	@Override
	public int hashCode() {
		int result = this.radius != 0.0F ? Float.floatToIntBits(this.radius) : 0;
		result = 31 * result + (this.strokeWidth != 0.0F ? Float.floatToIntBits(this.strokeWidth) : 0);
		result = 31 * result + this.color;
		return result;
	}
}

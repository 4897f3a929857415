/*
 * Static helpers for drama list screens: capitalising labels, sizing grid columns from screen
 * width and a remote flag, painting gradient text, and loading rounded thumbnails through Glide.
 * The thumbnail loaders share one path. buildRequestOptions makes a center-crop plus rounding
 * transform. The same options style both the main image and a placeholder request that serves as
 * thumbnail and error fallback, and PlaceholderLoadListener logs failures through LOG. The delete
 * helper adds a confirmation dialog fragment and registers the caller's result listener on the
 * activity.
 */
package drama.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welvelix.common.ui.view.AspectRatioImageView;

import app.content.model.ContentItem;
import app.content.model.ImageCacheKey;
import app.content.model.Orientation;
import app.core3.AppLogger;
import app.drama.background.DeleteConfirmDialogFragment;
import app.drama.background.TaskDispatcher;
import app.remoteconfig.RemoteConfig;
import app.drama2.CarouselHighlightConfig;
import app.text.StringBuilders;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util.GradientSpan;

import you.drama.shorts.R;

public abstract class DramaUiUtils {
	public static final AppLogger LOG = new AppLogger("DramaCoreUiUtils");

	public static String capitalizeFirst(String string) {
		if (string != null && !string.isEmpty()) {
			// The whole string is lowercased before the first character is raised, so "hELLO"
			// becomes "Hello"; null and empty input are returned unchanged.
			String s = string.toLowerCase();
			String first = String.valueOf(s.charAt(0)).toUpperCase();
			return s.length() == 1 ? first : (StringBuilders.of(first).append(s.substring(1)).toString());
		}
		return string;
	}

	/**
	 * CenterCrop runs first so the corners are rounded on the cropped image's visible edge. With
	 * alwaysBorder the rounding also draws a 1 dp stroke in the thumbnail border colour.
	 */
	@NonNull public static RequestOptions buildRequestOptions(@NonNull final Context ctx, final boolean alwaysBorder, final int roundDp) {
		if (alwaysBorder) {
			return new RequestOptions()
					.transform(
							new CenterCrop(),
							new RoundedStrokeTransformation(
									ctx.getColor(R.color.thumbnail_border_color),
									LocaleUtils.dpToPx(roundDp),
									LocaleUtils.dpToPx(1.0F)
							)
					);
		} else {
			return new RequestOptions()
					.transform(
							new CenterCrop(),
							new RoundedCorners(LocaleUtils.dpToPx(roundDp))
					);
		}
	}

	public static void setTextWrapped(@NonNull TextView v, @NonNull String text) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the view's width follows the new text.
		p.width = -2;
		v.setLayoutParams(p);
		v.setText(text);
		// Posted, so the task runs later on the UI thread, after the new params and text are set.
		v.post(new TaskDispatcher(v, 9));
	}

	public static int calculateSpanCount(@NonNull final Context context) {
		// Screen width in dp is the pixel width divided by the system density; for example, 1080
		// px at density 3 gives 360 dp.
		final float width = DeviceUtils.getScreenSize(context).x / (Resources.getSystem().getDisplayMetrics().density);
		final float density = (Resources.getSystem().getDisplayMetrics().density);
		// 1: Big, 2: Small
		final int coverSize;
		// The remote flag defaults to true, so the big cover size is used unless the config turns
		// it off.
		if (RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "UseDramaCoverBigSize", true)) {
			coverSize = 1;
		} else {
			coverSize = 2;
		}
		final String dramaCoverSize;
		switch (coverSize) {
			case 1: dramaCoverSize = "Big"; break;
			case 2: dramaCoverSize = "Small"; break;
			default: dramaCoverSize = "null"; break;
		}
		LOG.debug("dramaCoverSize: " + dramaCoverSize);

		// Only WIDTH_VERTICAL drives the column count; WIDTH_HORIZONTAL appears only in the log.
		final int WIDTH_HORIZONTAL, WIDTH_VERTICAL; // in dp
		if (coverSize == 2) {
			WIDTH_HORIZONTAL = 163;
			WIDTH_VERTICAL = 110;
		} else {
			WIDTH_HORIZONTAL = 211;
			WIDTH_VERTICAL = 180;
		}

		final float ratio = width / WIDTH_VERTICAL;

		LOG.debug(String.format(
				"screenWidthInDp: %f, widthHorizontal: %d, widthVertical: %d, ratio: %f",
				width, WIDTH_HORIZONTAL, WIDTH_VERTICAL, ratio
		));
		// The cast truncates. 360 dp / 180 gives 2 columns with big covers, and 360 dp / 110 =
		// 3.27 gives 3 with small ones. The result is never below 2, even on narrow screens.
		final int spanCount = (int) ratio;
		LOG.debug(String.format("spanCount: %d", spanCount));
		return Math.max(spanCount, 2);
	}

	public static SpannableString buildGradientText(
			int textSize,
			@NonNull String text,
			@NonNull String startColor,
			@NonNull String endColor
	) {
		SpannableString spannable = new SpannableString(text);
		Paint paint = new TextPaint();
		paint.setTextSize(textSize);
		final Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height the gradient spans.
		final float textHeight = metrics.descent - metrics.ascent;

		spannable.setSpan(
				new GradientSpan(
						new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, textHeight, 1),
				0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		return spannable;
	}

	public static void loadThumbnail(@NonNull final Context context, @NonNull final ImageView imageView, @Nullable ContentItem request) {
		// This flag is passed as alwaysBorder, so these thumbnails always get the stroked border
		// with 6 dp corners.
		boolean colorBgWhenError = true;
		// A null item loads the placeholder itself instead of a cache key.
		loadGlideThumbnail(
				context, imageView,
				request == null ? null : new ImageCacheKey(request, Orientation.VERTICAL),
				R.drawable.dr_thumbnail_placeholder, colorBgWhenError, 6
		);
	}

	public static void loadGlideThumbnail(
			@NonNull final Context ctx,
			@NonNull ImageView imageView,
			@Nullable ImageCacheKey request,
			@DrawableRes int placeholder,
			final boolean alwaysBorder,
			final int dp
	) {
		int placeholderResId;
		int addDp = dp;
		if (placeholder != 0) {
			placeholderResId = placeholder;
		} else {
			placeholderResId = R.drawable.drama_thumbnail_placeholder;
			addDp = 8;
		}

		RequestOptions options = buildRequestOptions(ctx, alwaysBorder, addDp);
		// One placeholder request serves as both thumbnail and error fallback, with the same
		// rounding, so it shows while loading and after a failure.
		RequestBuilder<Drawable> error = Glide.with(ctx).load(placeholderResId).apply(options);

		Glide.with(ctx)
				.load(request == null ? placeholderResId : request)
				.apply(options)
				.error(error)
				.thumbnail(error)
				.priority(Priority.HIGH)
				.listener(new PlaceholderLoadListener(1))
				.into(imageView);
	}

	public static void loadExitConfirmationThumbnail(@NonNull final Context context, @NonNull final ImageCacheKey request) {
		// No border and 8 dp corners; the options must match the later display request for the
		// preloaded result to be reused.
		final RequestOptions options = buildRequestOptions(context, false, 8);
		RequestBuilder<Drawable> errorRequest = Glide.with(context)
				.load(R.drawable.dr_exit_confirmation_thumbnail_placeholder)
				.apply(options);
		RequestBuilder<Drawable> c3 = Glide.with(context).load(request)
				.apply(options)
				.error(errorRequest)
				.thumbnail(errorRequest)
				.priority(Priority.HIGH)
				.listener(new PlaceholderLoadListener(0));
		// preload fetches into Glide's caches without any view target, so the image can appear
		// quickly when the dialog is shown.
		c3.preload();
	}

	public static void applyAspectRatio(@NonNull final AspectRatioImageView aspectRatioImageView, @NonNull final Orientation orientation) {
		// Any orientation other than HORIZONTAL, including VERTICAL, takes the 3 and 4 pair.
		if (orientation == Orientation.HORIZONTAL) {
			aspectRatioImageView.b = 16;
			aspectRatioImageView.c = 9;
		} else {
			aspectRatioImageView.b = 3;
			aspectRatioImageView.c = 4;
		}
	}

	public static void showDeleteConfirmDialog(
			final FragmentActivity fragmentActivity,
			final String title, final String content,
			final FragmentResultListener resultListener
	) {
		// Strings are read from the application context; the activity is only needed for its
		// fragment manager and lifecycle.
		final Context context = fragmentActivity.getApplicationContext();
		DeleteConfirmDialogFragment fragment = new DeleteConfirmDialogFragment();
		{
			final String negativeButtonText = context.getString(R.string.cancel);
			final String positiveButtonText = context.getString(R.string.delete);
			final Bundle args = new Bundle();
			args.putString("args_title", title);
			args.putString("args_content", content);
			args.putString("args_negative_button_text", negativeButtonText);
			args.putString("args_positive_button_text", positiveButtonText);
			fragment.setArguments(args);
		}
		FragmentManager fm = fragmentActivity.getSupportFragmentManager();
		// commit is asynchronous, so the dialog is added on a later frame, after this method has
		// returned.
		fm.beginTransaction().add(fragment, "DeleteDownloadingTaskDialogFragment").commit();

		// Tied to the activity's lifecycle, the listener gets results only while the activity is
		// at least started and is dropped when it is destroyed.
		fragmentActivity.getSupportFragmentManager().setFragmentResultListener(
				"request_key_delete_confirmation",
				fragmentActivity, resultListener
		);
	}
}

/*
 * Runs when ImageDecoder has read an image's header. It switches to software allocation when the
 * options ask for it, and it shrinks the decode target to fit inside the requested box while
 * keeping the aspect ratio. Images that already fit are left at their own size.
 */
package app.headers;

import android.graphics.ImageDecoder;

import app.decoding.DecodeOptions;

/** Scales an image down to fit the requested size once its header is read. */
public class HeaderSizeListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int width;
    public final int height;
    public final DecodeOptions options;

    public HeaderSizeListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (options != null && options.software) {
            decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        }
        int w = info.getSize().getWidth();
        int h = info.getSize().getHeight();
        // Only shrinks: a zero or negative request, or an image already within the box, leaves the
        // size alone.
        if (width > 0 && height > 0 && (w > width || h > height)) {
            // The smaller ratio lets both sides fit: 4000x3000 into 1000x1000 gives min(0.25,
            // 0.333) = 0.25, so 1000x750.
            float scale = Math.min(width / (float) w, height / (float) h);
            // The floor of 1 guards thin images: 10000x10 into 100x100 scales by 0.01, and 0.1
            // would round to 0.
            decoder.setTargetSize(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)));
        }
    }
}

package decode;

import android.graphics.Bitmap;

import java.io.IOException;

import app.bitmaps.BitmapRecycler;

/** Hooks around decoding a bitmap from a stream. */
public interface DecodeCallbacks {
    void onBoundsRead();

    void onDecoded(Bitmap bitmap, BitmapRecycler pool) throws IOException;
}

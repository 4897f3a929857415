package app.media.cue;

import android.graphics.Bitmap;

import androidx.media3.common.text.Cue;

/**
 * A cue being put together: its settings come from the cue's settings list, its text or bitmap
 * is set last.
 */
public final class CueBuilder {
    private final Cue.Builder builder;
    private CharSequence text;
    private Bitmap bitmap;

    public CueBuilder(Cue.Builder builder) {
        this.builder = builder;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Cue build() {
        if (text != null) builder.setText(text);
        if (bitmap != null) builder.setBitmap(bitmap);
        return builder.build();
    }
}

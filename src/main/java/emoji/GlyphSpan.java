package emoji;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Marks the characters of one emoji with its metadata. */
public class GlyphSpan extends CharacterStyle {
    public final EmojiMetadata metadata;

    public GlyphSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}

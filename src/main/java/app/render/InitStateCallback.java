package app.render;

import androidx.emoji2.text.EmojiCompat;

import runtime.MutableValueState;

/**
 * Waits for EmojiCompat to finish loading. On success the pending state turns true; on failure it
 * stays false.
 */
public final class InitStateCallback extends EmojiCompat.InitCallback {
    public final MutableValueState state;
    public final Object owner;

    public InitStateCallback(MutableValueState state, Object owner) {
        this.state = state;
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        state.setValue(true);
    }
}

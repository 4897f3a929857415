package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Kind 24: the guess-you-like pager's peek, scaled and faded as the carousel pages are: the centred card at full
 * size, a card one page away at 0.85 and alpha 0.7.
 */
public final class PageTransformerDispatcher implements ViewPager2.PageTransformer {
    public final Object host;
    public final int kind;

    public PageTransformerDispatcher(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        if (kind != 24) {
            throw new IllegalStateException("kind " + kind);
        }
        float progress = 1f - Math.min(1f, Math.abs(position));
        float scale = 0.85f + 0.15f * progress;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(0.7f + 0.3f * progress);
    }
}

package runners;

import java.util.List;

import app.carousel.BaseCarouselView;

/**
 * Kind 23: a carousel that already shows its list moves to the page a grid handoff left pending, as a new list
 * would (an empty carousel applies it when its list arrives).
 */
public final class SelectorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SelectorRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind != 23) {
            throw new IllegalStateException("kind " + kind);
        }
        BaseCarouselView carousel = (BaseCarouselView) target;
        if (!carousel.hasData()) {
            return;
        }
        int start = carousel.resolvePendingPosition(carousel.selectedPosition, (List<?>) carousel.adapter.items);
        carousel.selectedPosition = start;
        carousel.viewPager.setCurrentItem(start, false);
        carousel.updateIndicators();
        carousel.onItemsUpdated();
    }
}

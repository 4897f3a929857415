/*
 * Delayed page-turn task for the coordinator: when run, it advances only if its token is still the
 * coordinator's token and the position, and the drama when known, is still selected. Kind 0
 * carries a drama id string and kind 1 a ContentItem; other kinds do nothing.
 */
package app.carousel2;

import app.content.model.ContentItem;

// kind 0, 1: 요청 토큰과 페이지가 그대로면 다음 페이지로 넘깁니다.
public final class CarouselTask implements Runnable {

    /**
     * For kinds 0 and 1, owner is the coordinator.
     */
    public final int kind;
    public final Object owner;
    public final int requestId;
    public final int page;
    public final Object extra;

    public CarouselTask(Object owner, int requestId, int page, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
        this.page = page;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CarouselPreviewCoordinator owner = (CarouselPreviewCoordinator) this.owner;
                String extra = (String) this.extra;
                // The token check turns tasks from before a pause, reset or reschedule into
                // no-ops.
                if (requestId == owner.token && owner.isCurrent(page, extra)) {
                    owner.advance(page);
                }
                return;
            }
            case 1: {
                CarouselPreviewCoordinator owner = (CarouselPreviewCoordinator) this.owner;
                ContentItem extra = (ContentItem) this.extra;
                // A null item means only the position is compared.
                if (requestId == owner.token && owner.isCurrent(page, extra != null ? extra.getId() : null)) {
                    owner.advance(page);
                }
                return;
            }
        }
    }
}

package app.carousel2;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.content.model.ContentItem;

// kind 0, 1: 요청 토큰과 페이지가 그대로면 다음 페이지로 넘깁니다. 그 외: 비트맵을 이미지 뷰에 적용합니다.
public final class CarouselTask implements Runnable {

    /**
     * Fields change role by kind. For 0 and 1, owner is the coordinator. Otherwise owner is a
     * Bitmap and extra an ImageView.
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
                if (requestId == owner.token && owner.isCurrent(page, extra)) {
                    owner.advance(page);
                }
                return;
            }
            case 1: {
                CarouselPreviewCoordinator owner = (CarouselPreviewCoordinator) this.owner;
                ContentItem extra = (ContentItem) this.extra;
                // A null item skips the drama check, so only the page must still be selected.
                if (requestId == owner.token && owner.isCurrent(page, extra != null ? extra.getId() : null)) {
                    owner.advance(page);
                }
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) this.owner;
                ImageView imageView = (ImageView) this.extra;
                com.mbridge.msdk.config.dynamic.utils.image.b_2.g(bitmap, requestId, this.page, imageView);
            }
        }
    }
}

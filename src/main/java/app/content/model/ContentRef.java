package app.content.model;

// IndexedContent와 ScaledContent가 공유하는 베이스.
public abstract class ContentRef {

    // 감싸는 콘텐츠 아이템
    public final ContentItem item;

    /**
     * Subclasses add one extra value, an index or a scale, to the wrapped item.
     */
    public ContentRef(ContentItem content) {
        this.item = content;
    }

}

/*
 * Pairs a content item with a fixed integer index.
 */
package app.content.model;

// 인덱스가 붙은 콘텐츠 참조
public final class IndexedContent extends ContentRef {
    public final int index;

    public IndexedContent(ContentItem content, int index) {
        super(content);
        this.index = index;
    }
}

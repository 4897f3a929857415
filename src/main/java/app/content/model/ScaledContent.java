package app.content.model;

// 배율 값이 붙은 콘텐츠 참조.
public final class ScaledContent extends ContentRef {
    /**
     * The scale is stored as given; nothing checks for zero or negative.
     */
    public final double scale;

    public ScaledContent(ContentItem content, double scale) {
        super(content);
        this.scale = scale;
    }
}

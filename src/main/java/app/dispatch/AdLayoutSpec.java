package app.dispatch;

/**
 * A small spec shared by several callers: a border (width in px and colour) for an ad element's
 * text, the layouts of a native ad slot (layout, placeholder layout and slot kind), and the app
 * details the update check reads (versionCode, buttonTextColor).
 */
public class AdLayoutSpec {
    public int width;
    public int color;
    public int layoutId;
    public int placeholderLayoutId;
    public int kind;
    public int versionCode;
    public int buttonTextColor;

    public AdLayoutSpec(int width, int color) {
        this.width = width;
        this.color = color;
    }

    public AdLayoutSpec(int layoutId, int placeholderLayoutId, int kind) {
        this.layoutId = layoutId;
        this.placeholderLayoutId = placeholderLayoutId;
        this.kind = kind;
    }
}

package app.imaging;

import android.graphics.drawable.Drawable;

/** A decoded drawable and the kind of resource it came from. */
public class DrawableResource {
    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    public Drawable get() {
        return drawable;
    }
}

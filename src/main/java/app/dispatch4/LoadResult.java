package app.dispatch4;

import android.graphics.Typeface;

/** The result of a font load: status 0 with a typeface, or a failure status. */
public final class LoadResult {
    public final int status;
    public final Typeface typeface;

    public LoadResult(int status) {
        this.status = status;
        this.typeface = null;
    }

    public LoadResult(Typeface typeface) {
        this.status = 0;
        this.typeface = typeface;
    }
}

package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvelix.common.ui.view.AspectRatioImageView;

import model.CoverOrientation;
import model.DramaItem;
import you.drama.shorts.R;

/** Shapes and loads drama covers. */
public final class CoverLoader {
    private CoverLoader() {
    }

    /** A horizontal cover is 16:9; every other orientation is 3:4. */
    public static void applyAspectRatio(AspectRatioImageView view, CoverOrientation orientation) {
        if (orientation == CoverOrientation.HORIZONTAL) {
            view.b = 16;
            view.c = 9;
        } else {
            view.b = 3;
            view.c = 4;
        }
    }

    /** Loads the drama's cover; the placeholder shows while it loads and when there is none. */
    public static void loadCover(Context context, ImageView view, DramaItem item) {
        Glide.with(context).load(item.coverUrl).placeholder(R.drawable.dr_thumbnail_placeholder).into(view);
    }
}

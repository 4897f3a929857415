package contract;

import android.content.Context;

import app.base.mvp.DetailsViewContract;

/**
 * The video thumbnail page as its presenter sees it.
 */
public interface VideoThumbnailView extends DetailsViewContract {
    Context getContext();
}

package contract;

import app.callbacks2.BasePresenter;

/**
 * The video thumbnail page's presenter as the page binds it.
 */
public interface VideoThumbnailContract extends BasePresenter {
}

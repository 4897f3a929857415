package com.cytevel.ui.presenters;

import app.core3.AppLogger;

import contract.VideoThumbnailContract;
import contract.VideoThumbnailView;

/**
 * Presenter of a video thumbnail page: holds the page while it is attached; the page's episode
 * load runs against it and hands the play data back to the page.
 */
public class VideoThumbnailPresenter extends base.BasePresenter<VideoThumbnailView> implements VideoThumbnailContract {
    public static final AppLogger logger = new AppLogger("VideoThumbnailPresenter");
}

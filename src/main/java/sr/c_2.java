package sr;

import android.app.Activity;
import android.graphics.Bitmap;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.drama.DramaDataController;
import app.notification.DramaNotificationHelper;

import com.telterel.core.notification.DramaNotificationDialogActivity;
import com.telterel.core.notification.DramaNotificationDialogPresenter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Background work of a screen, by kind. 15: the full-screen drama notification's card loads its
 * drama (title and cover) off the main thread and shows it; a drama that can't be had closes the card.
 * The drama models give the title from getName() and the cover image from getCoverUrl().
 */
public final class c_2 implements Runnable {
    public final DramaNotificationDialogPresenter presenter;
    public final Activity activity;
    public final String dramaId;
    public final int kind;

    public c_2(DramaNotificationDialogPresenter presenter, Activity activity, String dramaId, int kind) {
        this.presenter = presenter;
        this.activity = activity;
        this.dramaId = dramaId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 15) {
            return;
        }
        DramaNotificationDialogActivity activity = (DramaNotificationDialogActivity) this.activity;
        ContentItem drama = null;
        try {
            ArrayList<ContentItem> list = DramaDataController.getInstance(activity).getDramaByIdList(Collections.singletonList(dramaId));
            drama = list.isEmpty() ? null : list.get(0);
        } catch (BlockParseException e) {
            DramaNotificationDialogPresenter.logger.error(null, e);
        }
        final ContentItem found = drama;
        final Bitmap cover = found == null ? null : DramaNotificationHelper.loadCoverBitmap(activity, found.getCoverUrl());
        activity.runOnUiThread(() -> {
            if (found == null) {
                activity.finish();
                return;
            }
            if (activity.titleView != null) {
                activity.titleView.setText(found.getName());
            }
            if (activity.thumbnailView != null && cover != null) {
                activity.thumbnailView.setImageBitmap(cover);
            }
        });
    }
}

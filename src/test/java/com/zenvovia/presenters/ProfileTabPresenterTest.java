/*
 * Checks the profile tab presenter's history strip. Two history rows saved with add times 100 and
 * 200 reach the view newest first, each as a ContentItem of rank 1. The presenter delivers the
 * list to a fake view on the main looper, so the test sleeps and idles until updateHistory has set
 * shown.
 */
package com.zenvovia.presenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.ContentItem;
import app.drama.DramaStores;
import app.drama.db.DramaHistoryDao;

import com.telterel.core.model.DramaHistoryInfo;

import contract.ProfileView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The profile tab's history strip: recent dramas in history order, loaded off the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileTabPresenterTest {
    /**
     * Set by the fake view's updateHistory, and null until the presenter delivers.
     */
    private ArrayList<?> shown;

    @Test
    public void historyStripShowsRecentDramasNewestFirst() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        DramaStores.resetWithApi(context);
        DramaHistoryDao history = new DramaHistoryDao(context);
        for (String[] row : new String[][]{{"d1003_self", "100"}, {"d1005_self", "200"}}) {
            DramaHistoryInfo info = new DramaHistoryInfo();
            info.dramaId = row[0];
            // The add time decides the order: 200 beats 100, so d1005_self should come before
            // d1003_self.
            info.addTime = Long.parseLong(row[1]);
            history.saveHistory(info);
        }
        ProfileTabPresenter presenter = new ProfileTabPresenter();
        presenter.view = new ProfileView() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void updateHistory(ArrayList list) {
                shown = list;
            }
        };
        presenter.loadProfileData();
        // Polls up to 500 times at 10 ms, about five seconds. If shown is still null after that,
        // the loop that follows throws a NullPointerException.
        for (int i = 0; i < 500 && shown == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> ids = new ArrayList<>();
        for (Object item : shown) {
            ids.add(((ContentItem) item).getId());
            // Every history entry is expected to carry rank 1.
            assertEquals(1, ((ContentItem) item).rank);
        }
        assertEquals(Arrays.asList("d1005_self", "d1003_self"), ids);
    }
}

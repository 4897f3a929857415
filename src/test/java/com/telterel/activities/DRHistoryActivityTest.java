/*
 * Seeds the drama cache and the watch history, opens DRHistoryActivity and drives it through its
 * list rows and title bar. The first test covers ordering, opening a drama, deleting one row with
 * its delete icon, and clearing everything through the title-bar button and its confirmation
 * dialog. The second test covers removing the only row. Views inside row layouts are found by
 * resource name with getIdentifier, and MainTabsTest.settle follows each step that loads or writes
 * data in the background.
 */
package com.telterel.activities;

import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.content.model.ContentRecord;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;
import app.drama.db.DramaHistoryDao;
import app.drama.ui.TitleButtonInfo;

import com.telterel.core.model.DramaHistoryInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DRHistoryActivityTest {


    @Test
    public void showsTheWatchedDramasAndClearEmptiesTheList() throws Exception {
        // Resets the static database instance before any DAO touches it, so each test starts from
        // its own data.
        DramaDatabase.instance = null;
        Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        ArrayList<ContentRecord> cache = new ArrayList<>();
        cache.add(new ContentRecord("g1", "d1", 40, false, "Moonlit Vows", "{}", null, 1L));
        cache.add(new ContentRecord("g1", "d2", 30, false, "Second Chance", "{}", null, 1L));
        new DramaCacheDao(app, DramaDatabase.getInstance(app)).batchInsertCache(cache);
        for (String id : new String[]{"d1", "d2"}) {
            DramaHistoryInfo info = new DramaHistoryInfo();
            info.dramaId = id;
            // d1 gets the larger addTime, 5 against 4, and is expected as row 0, so the list shows
            // the most recent entry first.
            info.addTime = id.equals("d1") ? 5L : 4L;
            new DramaHistoryDao(app).saveHistory(info);
        }

        DRHistoryActivity activity = Robolectric.buildActivity(DRHistoryActivity.class).setup().get();
        MainTabsTest.settle();
        assertEquals(View.VISIBLE, activity.historyList.getVisibility());
        // Laid out at 1080 by 1920 so the list creates child views that can be clicked.
        activity.historyList.measure(0, 0);
        activity.historyList.layout(0, 0, 1080, 1920);
        // Row views come from layout resources, so the id is looked up by name at run time.
        TextView title = activity.historyList.getChildAt(0).findViewById(app.getResources().getIdentifier("tv_history_title", "id", app.getPackageName()));
        assertEquals("Moonlit Vows", title.getText().toString());
        activity.historyList.getChildAt(0).performClick();
        assertEquals("d1", shadowOf(activity).getNextStartedActivity().getStringExtra("drama_id"));
        // Deleting row 1 removes d2, leaving one entry both in the adapter and in what
        // DramaHistoryDao returns.
        activity.historyList.getChildAt(1).findViewById(app.getResources().getIdentifier("iv_history_delete", "id", app.getPackageName())).performClick();
        MainTabsTest.settle();
        assertEquals(1, activity.historyAdapter.items.size());
        assertEquals(1, new DramaHistoryDao(app).getRecentHistory(0).size());

        ((TitleButtonInfo) activity.titleBar.viewModeButtons.get(0)).onClickListener.onViewCallback(activity.titleBar);
        MainTabsTest.settle();
        // The confirmation dialog is found by its fragment tag; pressing its positive button
        // confirms the clear.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteHistoryDialogFragment");
        dialog.requireView().findViewById(app.getResources().getIdentifier("btn_positive", "id", app.getPackageName())).performClick();
        MainTabsTest.settle();

        // After the clear the adapter is empty, the empty text is visible and the history store
        // has no rows.
        assertEquals(0, activity.historyAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(0, new DramaHistoryDao(app).getRecentHistory(0).size());
    }

    @Test
    public void deletingTheLastDramaShowsTheEmptyTextWithoutTheLoader() throws Exception {
        // Same setup as the first test but with a single drama, so one delete empties the list.
        DramaDatabase.instance = null;
        Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        ArrayList<ContentRecord> cache = new ArrayList<>();
        cache.add(new ContentRecord("g1", "d1", 40, false, "Moonlit Vows", "{}", null, 1L));
        new DramaCacheDao(app, DramaDatabase.getInstance(app)).batchInsertCache(cache);
        DramaHistoryInfo info = new DramaHistoryInfo();
        info.dramaId = "d1";
        info.addTime = 5L;
        new DramaHistoryDao(app).saveHistory(info);

        DRHistoryActivity activity = Robolectric.buildActivity(DRHistoryActivity.class).setup().get();
        MainTabsTest.settle();
        activity.historyList.measure(0, 0);
        activity.historyList.layout(0, 0, 1080, 1920);
        activity.historyList.getChildAt(0).findViewById(app.getResources().getIdentifier("iv_history_delete", "id", app.getPackageName())).performClick();
        MainTabsTest.settle();

        // After the last delete only the empty text shows; emptyLayout must stay gone.
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }
}

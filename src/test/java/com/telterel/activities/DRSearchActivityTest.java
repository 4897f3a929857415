/*
 * Checks DRSearchActivity with the ContentServer running and one cached drama. Popular suggestions
 * load from the server, and typing filters cached dramas into the result list. The search button
 * records a history entry whose row opens DramaPlayActivity, and a query with no match shows the
 * empty text.
 */
package com.telterel.activities;

import app.feed.host.MainTabsTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.content.model.ContentRecord;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaDatabase;

import contentserver.ContentServer;

import java.util.ArrayList;

import model.DramaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DRSearchActivityTest {

    @Test
    public void showsPopularDramasAndFindsDramasByName() throws Exception {
        // Started before the activity, because the suggestion asserted below is not in the local
        // cache and has to come from this server.
        ContentServer.start();
        DramaDatabase.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        ArrayList<ContentRecord> cache = new ArrayList<>();
        cache.add(new ContentRecord("g1", "d1", 40, false, "Moonlit Vows", "{}", null, 1L));
        new DramaCacheDao(app, DramaDatabase.getInstance(app)).batchInsertCache(cache);

        DRSearchActivity activity = Robolectric.buildActivity(DRSearchActivity.class).setup().get();
        // Polls up to 100 times with 20 ms sleeps, about two seconds, while the suggestion adapter
        // still reports loading.
        for (int i = 0; i < 100 && activity.suggestionAdapter.loading; i++) {
            Thread.sleep(20);
            MainTabsTest.settle();
        }
        assertEquals("the billionaire's secret bride", ((DramaItem) activity.suggestionAdapter.items.get(0)).name);

        // Typing alone filters, with no button press; "moonlit" matches the cached name "Moonlit
        // Vows" despite the different case.
        activity.searchInput.setText("moonlit");
        MainTabsTest.settle();
        assertEquals(View.VISIBLE, activity.resultList.getVisibility());
        assertEquals(1, activity.resultAdapter.items.size());

        // The search button stores the current match in history, so the history list then shows
        // Moonlit Vows.
        activity.searchButton.performClick();
        MainTabsTest.settle();
        assertEquals(View.VISIBLE, activity.historyList.getVisibility());
        assertEquals("Moonlit Vows", ((DramaItem) activity.historyAdapter.items.get(0)).name);
        // Exact 1080 by 1920 measure specs give the list a fixed size before layout, so its first
        // child exists.
        activity.historyList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.historyList.layout(0, 0, 1080, 1920);
        activity.historyList.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cytevel.ui.activities.DramaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("d1", play.getStringExtra("drama_id"));

        // Here performSearch is called directly instead of through the button.
        activity.searchInput.setText("nothing like this");
        activity.performSearch();
        MainTabsTest.settle();
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }
}

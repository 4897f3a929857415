package com.cytevel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DramaPlayActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        contentserver.ContentServer.start();
    }

    private DramaPlayActivity open(String dramaId, String source) {
        DramaPlayActivity.launch(application, dramaId, source);
        Intent intent = shadowOf(application).getNextStartedActivity();
        return Robolectric.buildActivity(DramaPlayActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeOpensTheDramaFromTheContentServerOnItsFirstEpisode() throws Exception {
        DramaPlayActivity activity = open("d1001_self", "home");
        await(() -> activity.drama != null);
        assertEquals("The billionaire's secret bride", activity.bottomTitleView.getText().toString());
        assertEquals(8, activity.pagerAdapter.getItemCount());
        assertEquals(1, activity.currentEpisode);
    }
}

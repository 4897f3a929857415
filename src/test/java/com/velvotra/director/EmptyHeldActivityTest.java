/*
 * Launches EmptyHeldActivity and checks that it registers itself as the DelegatingCallbacks
 * target, starts ad loading in AdsManager and finishes.
 */
package com.velvotra.director;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads3.AdsManager;
import ads3.AdsTestSetup;
import ads3.DelegatingCallbacks;

@RunWith(RobolectricTestRunner.class)
public class EmptyHeldActivityTest {

    @Test
    public void holdsItselfForTheAdsStartsTheirLoadingAndCloses() {
        // No ads core or held screen left by an earlier test.
        AdsTestSetup.reset();
        // Cleared before the launch, so the assertSame below can pass only if the activity set the
        // target itself.
        DelegatingCallbacks.getInstance().target = null;
        try {
            EmptyHeldActivity activity = Robolectric.buildActivity(EmptyHeldActivity.class).setup().get();
            assertSame(activity, DelegatingCallbacks.getInstance().target);
            assertTrue(AdsManager.getInstance().hasStartLoading);
            assertTrue(activity.isFinishing());
        } finally {
            DelegatingCallbacks.getInstance().target = null;
            AdsTestSetup.reset();
        }
    }
}

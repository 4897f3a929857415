/*
 * Checks, through the calls the test makes on a_2 and the presenter it returns, that a presenter
 * bound to a view can be carried across recreation and later dropped. After L attaches a view, the
 * presenter's view field points at it, and M(false) clears that field. The Bundle from P, passed
 * to O on a new instance built with the same arguments, yields the same presenter, while M(true)
 * leaves none.
 */
package com.facebook.applinks;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util4.PresenterBinding;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PresenterDelegateTest {
    public static class P extends base.BasePresenter<Object> {
    }

    /**
     * V has no code of its own; only its annotation ties it to P.
     */
    @PresenterBinding(P.class)
    static class V {
    }

    @Test
    public void presenterSurvivesRecreationAndDiesOnRemoval() {
        a_2 first = new a_2("t", 3);
        V view = new V();
        first.L(view);
        P presenter = (P) first.getPresenter();
        assertSame(view, presenter.view);
        Bundle saved = first.P();
        first.M(false);
        assertNull(presenter.view);

        // The constructor arguments match the first instance, so restoring from saved is expected
        // to find the same presenter.
        a_2 second = new a_2("t", 3);
        second.O(saved);
        second.L(new V());
        assertSame(presenter, second.getPresenter());
        second.M(true);
        assertNull(second.getPresenter());
    }
}

/*
 * Serializable set of ad callbacks covering raw events, rendering into a container, clicks,
 * display, attach and detach of the ad view, and a dispatch hook taking a Runnable.
 */
package ads.listeners;

import android.view.View;
import android.view.ViewGroup;

import adtypes.ErrorResult;

import java.io.Serializable;

public interface AdListener2 extends Serializable {

    void onAdEvent(final ErrorResult adEvent);

    void onAdRendered(final View adView, final ViewGroup container);

    void onClicked();

    void onShown();

    void onAdDispatch(final Runnable callback);

    void onAdAttached(final View adView);

    void onAdDetached(final View adView);
}

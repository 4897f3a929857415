/*
 * Show callback with no members of its own, so it adds no behaviour.
 */
package com.velvotra.director;

import ads.PlayAppMarker;

public final class InterstitialAdListenerStub implements PlayAppMarker.AdShowCallback {
}

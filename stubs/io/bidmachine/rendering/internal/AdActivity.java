// Stand-in for the BidMachine rendering activity (not served); no ad is rendered here.
package io.bidmachine.rendering.internal;

import android.app.Activity;

/** The full-screen activity rendered ads are shown in. */
public class AdActivity extends Activity {
}
